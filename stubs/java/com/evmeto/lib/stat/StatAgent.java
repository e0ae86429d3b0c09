/* Plain stand-in for the maker's page-statistics library (com.evmeto.lib.stat): nothing is sent. */
package com.evmeto.lib.stat;

import android.app.Activity;

public class StatAgent {

    public static void onPageStart(Activity activity, String page) {
    }

    public static void onPageEnd(Activity activity, String page) {
    }
}
