/* Plain stand-in for the umeng social SDK (not served): QQ sign-in. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(0x5f02);
    }
}
