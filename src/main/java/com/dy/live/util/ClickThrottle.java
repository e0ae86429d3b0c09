package com.dy.live.util;

import android.os.SystemClock;
import android.view.View;

import java.util.WeakHashMap;

/**
 * Refuses a click on a view that follows the last allowed click on that same view within a
 * second. Each view is timed on its own; refused clicks do not restart the wait.
 */
public class ClickThrottle {
    private static final long MIN_INTERVAL_MS = 1000;

    private static ClickThrottle instance;

    private final WeakHashMap<View, Long> lastClicks = new WeakHashMap<View, Long>();

    public static synchronized ClickThrottle getInstance() {
        if (instance == null) {
            instance = new ClickThrottle();
        }
        return instance;
    }

    private ClickThrottle() {
    }

    public synchronized boolean allowClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(view);
        if (last != null && now - last < MIN_INTERVAL_MS) {
            return false;
        }
        lastClicks.put(view, now);
        return true;
    }
}
