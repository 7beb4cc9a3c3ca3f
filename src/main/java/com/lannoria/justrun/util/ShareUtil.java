/*
 * Builds the share text once in the constructor and keeps it with the activity and title.
 * directShare and copyTextToBoard both reuse that text, so later changes to the shared object are
 * not seen.
 */
package com.lannoria.justrun.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Shares one CanSharedObject: its title, intro and link make the share text, handed to Android's
 * share chooser (Share.startShare2). The share board calls directShare for a target, or
 * copyTextToBoard.
 */
public class ShareUtil {
	private Activity activity;
	private String title;
	private String text;
	private UMSocialService mController;

	public ShareUtil(CanSharedObject shareObject, Activity activity) {
		this.activity = activity;
		this.title = shareObject.getTitle();
		// Joins title, intro and link with newlines and skips null or blank parts. For example,
		// title "A", a blank intro and link "u" give "A\nu".
		StringBuilder sb = new StringBuilder();
		String[] parts = { shareObject.getTitle(), shareObject.getIntro(), shareObject.getTitleurl() };
		for (String part : parts) {
			if (part != null && !part.trim().equals("")) {
				if (sb.length() > 0) {
					sb.append("\n");
				}
				sb.append(part);
			}
		}
		this.text = sb.toString();
		// Created here and only handed out by getmController; the sharing methods below do not use
		// it.
		mController = new UMSocialService();
	}

	public UMSocialService getmController() {
		return mController;
	}

	public void directShare(SHARE_MEDIA media) {
		// The target only changes the chooser's title, through the media's string form. No image
		// is sent, and the system chooser always opens.
		Share.startShare2(activity, title, "分享到" + media, text, null);
	}

	public void copyTextToBoard() {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// The title becomes the clip's label and the joined text its content.
		clipboard.setPrimaryClip(ClipData.newPlainText(title, text));
		Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
	}
}
