package com.dy.live.util;

import android.os.Build;

import com.dy.live.base.SoraApplication;

import live.AppInfo;

/**
 * The device report sent when a live starts or stops: the event, the time, the device, the system,
 * the app's version and the network.
 */
public class DeviceInfoUtils {

    public static String getStartInfo() {
        return build("start");
    }

    public static String getStopInfo() {
        return build("stop");
    }

    private static String build(String event) {
        return "{event=" + event
                + ";time=" + System.currentTimeMillis()
                + ";model=" + Build.MANUFACTURER + " " + Build.MODEL
                + ";os=" + Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT
                + ";app=" + AppInfo.versionName
                + ";net=" + AppInfo.netType + " " + AppInfo.netSubtype
                + ";device=" + SoraApplication.getInstance().getDeviceUuid() + "}";
    }
}
