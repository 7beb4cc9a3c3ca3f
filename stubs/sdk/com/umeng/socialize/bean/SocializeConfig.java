// Stand-in for the Umeng social SDK's SocializeConfig: holds the sign-in (SSO) handlers by request
// code. No third-party sign-in exists here, so none is ever registered.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

	/** The handler for an activity result of this request code; null, as none is registered. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
