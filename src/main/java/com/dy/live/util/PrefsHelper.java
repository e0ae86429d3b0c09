/*
 * Keeps one process-wide wrapper around the private SharedPreferences file "app_prefs", made on
 * the first getInstance call. Reads fall back to fixed defaults (-1 for ints, "" for strings), and
 * every write uses apply.
 */
package com.dy.live.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dy.live.base.SoraApplication;

/** The app's small saved settings (chosen category, face package version, ...). */
public class PrefsHelper {

    private static PrefsHelper instance;

    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two threads calling first at once still build only one wrapper.
     */
    public static synchronized PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper(SoraApplication.getInstance());
        }
        return instance;
    }

    /** -1 when the key was never saved. */
    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public void putInt(String key, int value) {
        // apply changes the in-memory values at once, so a getInt straight after sees the new
        // value, while the disk write runs in the background.
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
