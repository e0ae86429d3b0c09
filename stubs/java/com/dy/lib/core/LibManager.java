/* Plain stand-in for the maker's support library (com.dy.lib): its start-up does nothing. */
package com.dy.lib.core;

import android.content.Context;

public class LibManager {

    private static final LibManager instance = new LibManager();

    public static LibManager getInstance() {
        return instance;
    }

    public void init(Context context) {
    }
}
