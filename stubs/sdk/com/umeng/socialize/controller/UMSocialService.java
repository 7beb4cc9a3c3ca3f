// Stand-in for the Umeng social SDK's UMSocialService: a share hands on to Android's ACTION_SEND
// chooser with the share text (which carries the link), titled with the chosen target.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();
	private String title;
	private String content;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public void directShare(Activity activity, SHARE_MEDIA media) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		if (title != null) {
			send.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		send.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(send, "分享到" + media));
	}
}
