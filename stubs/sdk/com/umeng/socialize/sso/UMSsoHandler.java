// Stand-in for the Umeng social SDK's UMSsoHandler: finishes a third-party sign-in from an
// activity result. SocializeConfig hands out none, as no sign-in service exists here.
package com.umeng.socialize.sso;

import android.content.Intent;

public interface UMSsoHandler {
	void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
