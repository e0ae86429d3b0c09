/*
 * Plain stand-in for the maker's analytics library (com.dy.dot): it takes the app's events and
 * sends nothing anywhere.
 */
package com.dy.dot;

import android.content.Context;

public class DotManager {

    public static void startTimer(Context context) {
    }

    public static void trackEvent(String time, String previousTime, String event, String page, String roomId,
                                  String extra) {
    }

    public static void trackTimedEvent(long time, long startTime, String event, String page, String roomId,
                                       String extra) {
    }
}
