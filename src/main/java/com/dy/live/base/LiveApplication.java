/*
 * Sets up the application at launch: it sets launch mode 0 before the base onCreate, then turns
 * debug off, registers three platform key pairs and runs AppInitializer.
 */
package com.dy.live.base;

import com.dy.live.manager.ActivityStack;
import com.dy.live.util.AppInitializer;
import com.dy.live.util.SdkKeys;
import com.zhy.http.okhttp.OkHttpUtils;

public class LiveApplication extends BaseApplication {

    public static boolean isInitialized = false;

    @Override
    public void onCreate() {
        OkHttpUtils.getInstance().h();
        setLaunchMode(0);
        super.onCreate();
        setDebug(false);
        setSecondPlatformKeys(SdkKeys.SECOND_ID, SdkKeys.SECOND_SECRET);
        setFirstPlatformKeys(SdkKeys.FIRST_ID, SdkKeys.FIRST_SECRET);
        setThirdPlatformKeys(SdkKeys.THIRD_ID, SdkKeys.THIRD_SECRET);
        AppInitializer.init();
    }
    /**
     * Hands the class to ActivityStack, which finishes the matching activities.
     */
    public static void finishActivity(Class<?> clazz) {
        ActivityStack.getInstance().finishActivity(clazz);
    }
}
