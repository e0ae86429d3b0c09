/* Plain stand-in for the umeng social SDK (not served): WeChat sign-in. */
package com.umeng.socialize.weixin.controller;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

    /** The WeChat app's package. */
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;

    public UMWXHandler(Context context, String appId, String appSecret) {
        super(0x5f03);
        this.context = context.getApplicationContext();
    }

    public void showCompressToast(boolean show) {
    }

    /** Whether the WeChat app is installed on the device. */
    public boolean isClientInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
