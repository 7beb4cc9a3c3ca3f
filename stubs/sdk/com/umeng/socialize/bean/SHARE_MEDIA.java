// Stand-in for the Umeng social SDK's SHARE_MEDIA: the share targets the share board offers, each
// with the name shown as the title of Android's share chooser.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), SMS("短信"), QQ("QQ"), QZONE("QQ空间");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}
}
