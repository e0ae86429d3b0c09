/*
 * Plain stand-in for the umeng social SDK (not served). Nothing goes to the network: a sign-in
 * answers its listener on the main looper with a Bundle made here (access_token, openid and uid
 * fixed for this app and platform, so the same account comes back, as a still valid grant does),
 * and a share answers completion (status 200).
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.nio.charset.Charset;
import java.util.UUID;

public class UMSocialService {

    public static final int STATUS_OK = 200;

    private final String descriptor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String shareContent;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        String account = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + platform)
                .getBytes(Charset.forName("UTF-8"))).toString().replace("-", "");
        final Bundle value = new Bundle();
        value.putString("access_token", UUID.nameUUIDFromBytes((account + "/token")
                .getBytes(Charset.forName("UTF-8"))).toString().replace("-", ""));
        value.putString("openid", account);
        value.putString("uid", account);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(value, platform);
            }
        });
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        final SocializeEntity entity = new SocializeEntity(descriptor);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                    listener.onComplete(platform, STATUS_OK, entity);
                }
            }
        });
    }
}
