/*
 * Plain stand-in for the maker's device-report library (com.evmeto.lib): the device report the
 * app makes when a live starts or stops (the callers also named it EventReporter.report,
 * ActivityHelper.record and, for its set-up, ActivityHelper.init). Nothing is sent.
 */
package com.evmeto.lib.report;

import android.app.Activity;

public class Reporter {

    public static void init(Activity activity) {
    }

    public static void report(Activity activity, String info) {
    }
}
