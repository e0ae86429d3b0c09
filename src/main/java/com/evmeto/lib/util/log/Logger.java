/*
 * Passes log calls to android.util.Log at verbose, debug, info or error level behind one static
 * switch; log, d and a all log at debug, e at error. Messages go through String.valueOf, so a null
 * message prints as "null".
 */
package com.evmeto.lib.util.log;

import android.content.Context;
import android.util.Log;

/**
 * The app's one logger: every tag and message goes to android.util.Log; init and close switch
 * it on and off for the process.
 */
public class Logger {

    /**
     * True from class load, so messages are logged even before init; close turns off every level
     * at once.
     */
    private static boolean enabled = true;

    public static void init(Context context) {
        enabled = true;
    }

    public static void close() {
        enabled = false;
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (enabled) Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (enabled) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void a(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        if (enabled) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
