package com.evmeto.lib.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /** The installed version name, as the manifest gives it; "" when the package can't be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
