package com.dy.live.util;

import android.content.res.Configuration;

import com.dy.live.base.SoraApplication;

public class DeviceUtil {

    /** True on a tablet: a screen of the large size class or bigger. */
    public static boolean isPad() {
        int size = SoraApplication.getInstance().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
