package com.evmeto.lib.util.config;

import android.content.Context;

/** Holds the application context for the library's helpers; set once at the app's start. */
public class LibConfig {

    private static final LibConfig instance = new LibConfig();

    private Context context;

    public static LibConfig getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
