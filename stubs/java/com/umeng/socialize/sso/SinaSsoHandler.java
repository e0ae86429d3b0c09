/* Plain stand-in for the umeng social SDK (not served): Weibo sign-in. */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(0x5f01);
    }
}
