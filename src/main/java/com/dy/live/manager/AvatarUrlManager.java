/*
 * Keeps one shared avatar base URL and builds full avatar links from it. requestAvatarUrl sends a
 * request whose callback fills baseUrl, so buildAvatarUrl returns null until that reply has
 * arrived.
 */
package com.dy.live.manager;

import android.content.Context;
import android.text.TextUtils;

import com.dy.live.api.LiveHttpApi;

public class AvatarUrlManager {
    private static final String TAG = "ZC_AvatarUrlManager";
    String baseUrl;
    private static AvatarUrlManager instance;
    private Context context;

    private AvatarUrlManager() {
    }

    public static AvatarUrlManager getInstance(Context c) {
        if (instance == null) {
            instance = new AvatarUrlManager();
        }
        // Each call replaces the stored context with the caller's application context, so the
        // singleton holds an application-level Context.
        instance.context = c.getApplicationContext();
        return instance;
    }

    public void requestAvatarUrl() {
        LiveHttpApi.getInstance().checkUpdateLegacy(context, new AvatarUrlCallback(this));
    }

    public String buildAvatarUrl(String picPath, String uid) {
        if (!TextUtils.isEmpty(baseUrl)) {
            StringBuilder builder = new StringBuilder(baseUrl);
            if (!TextUtils.isEmpty(picPath)) {
                // A picture path wins over uid. With baseUrl "X", picPath "p" gives
                // "Xupload/p_big.jpg"; with only uid "7", the result is
                // "Xavatar.php?uid=7&size=big".
                return builder.append("upload/").append(picPath).append("_big.jpg").toString();
            } else if (!TextUtils.isEmpty(uid)) {
                return builder.append("avatar.php?uid=").append(uid).append("&size=big").toString();
            } else {
                return null;
            }
        }
        return null;
    }
}
