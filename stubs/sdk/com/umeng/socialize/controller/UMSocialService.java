// Stand-in for the Umeng social SDK's UMSocialService: only its sign-in settings are asked for;
// ShareUtil shares through Android's share chooser itself.
package com.umeng.socialize.controller;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
	private final SocializeConfig config = new SocializeConfig();

	public SocializeConfig getConfig() {
		return config;
	}
}
