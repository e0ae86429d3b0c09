/*
 * Single shared access point to the app-private SharedPreferences file DYDanmuHelper, which holds
 * the danmu helper's settings. These are minimum rank and deserve, a status limit, the filter and
 * vibrate switches, two minimum amounts and a first-use flag. Each setter writes one key with
 * apply, so the disk write is asynchronous, and each getter falls back to a public default when
 * the key is absent. On/off settings are stored as ints drawn from paired constants, so callers
 * must pass one of those constants rather than a boolean.
 */
package com.dy.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dy.live.base.SoraApplication;

public class HelperPreferences {
    private String PREFS_NAME = "DYDanmuHelper";
    /**
     * The application context is used, so the instance can be created without an activity and
     * outlives any screen.
     */
    private Context context =
            SoraApplication.getInstance();
    private SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    /**
     * The keys are private, so each one is always read and written with the same type through its
     * typed getter and setter. SharedPreferences throws ClassCastException if a key is read as the
     * wrong type.
     */
    private static final String KEY_MIN_RANK = "minRank";
    public static final int DEFAULT_RANK = 0;

    private static final String KEY_MIN_DESERVE = "minDeserve";
    public static final int DEFAULT_DESERVE = 0;
    public static final int LEVEL_1 = 1;
    public static final int LEVEL_2 = 2;
    public static final int LEVEL_3 = 3;

    private static final String KEY_STATUS_LIMIT = "status_limit";
    /**
     * The status, filter and vibrate constants sit in separate ranges (30000s, 40000s and 50000s),
     * so a value from one setting cannot be mistaken for another's.
     */
    public static final int DEFAULT_STATUS_LIMIT = 30000;
    public static final int STATUS_LIMIT_OTHER = 30001;

    private static final String KEY_DANMU_FILTER = "danmu_filter";
    public static final int DANMU_FILTER_ON = 40000;
    public static final int DANMU_FILTER_OFF = 40001;

    private static final String KEY_VIBRATE = "vibrate";
    public static final int VIBRATE_ON = 50000;
    public static final int VIBRATE_OFF = 50001;

    private static final String KEY_V_MIN_YUWAN = "v_min_yuwan";
    public static final int DEFAULT_V_MIN_YUWAN = 520;

    private static final String KEY_V_MIN_YUCHI = "v_min_yuchi";
    public static final float DEFAULT_V_MIN_YUCHI = 50;

    private static final String KEY_FIRST_USE = "first_use";
    public static final boolean DEFAULT_FIRST_USE = true;

    private static HelperPreferences instance;

    private HelperPreferences() {
    }

    /**
     * The instance is created on the first call and returned on every later call, so all callers
     * share one preferences handle.
     */
    public static HelperPreferences getInstance() {
        if (instance == null) {
            instance = new HelperPreferences();
        }

        return instance;
    }

    public void setMinRank(int rank) {
        prefs.edit().putInt(KEY_MIN_RANK, rank).apply();
    }

    /**
     * Defaults when unset: rank and deserve 0, status limit 30000, filter and vibrate off, yuwan
     * 520, yuchi 50, and first use true.
     */
    public int getMinRank() {
        return prefs.getInt(KEY_MIN_RANK, DEFAULT_RANK);
    }


    public void setMinDeserve(int deserve) {
        prefs.edit().putInt(KEY_MIN_DESERVE, deserve).apply();
    }

    public int getMinDeserve() {
        return prefs.getInt(KEY_MIN_DESERVE, DEFAULT_DESERVE);
    }

    public void setStatusLimit(int limit) {
        prefs.edit().putInt(KEY_STATUS_LIMIT, limit).apply();
    }

    public int getStatusLimit() {
        return prefs.getInt(KEY_STATUS_LIMIT, DEFAULT_STATUS_LIMIT);
    }

    /**
     * danmu filter on/off
     */

    public void setDanmuFilter(int filter) {
        prefs.edit().putInt(KEY_DANMU_FILTER, filter).apply();
    }

    public int getDanmuFilter() {
        return prefs.getInt(KEY_DANMU_FILTER, DANMU_FILTER_OFF);
    }

    /**
     * vibrate on/off
     */

    public void setVibrate(int vibrate) {
        prefs.edit().putInt(KEY_VIBRATE, vibrate).apply();
    }

    public int getVibrate() {
        return prefs.getInt(KEY_VIBRATE, VIBRATE_OFF);
    }

    public void setVMinYuwan(int yuwan) {
        prefs.edit().putInt(KEY_V_MIN_YUWAN, yuwan).apply();
    }

    public int getVMinYuwan() {
        return prefs.getInt(KEY_V_MIN_YUWAN, DEFAULT_V_MIN_YUWAN);
    }

    /**
     * A null Float is unboxed for putFloat and throws NullPointerException.
     */
    public void setVMinYuchi(Float yuchi) {
        prefs.edit().putFloat(KEY_V_MIN_YUCHI, yuchi).apply();
    }

    public Float getVMinYuchi() {
        return prefs.getFloat(KEY_V_MIN_YUCHI, DEFAULT_V_MIN_YUCHI);
    }

    /**
     * check app is first used
     */

    public void setFirstUse(boolean firstUse) {
        prefs.edit().putBoolean(KEY_FIRST_USE, firstUse).apply();
    }

    /**
     * A fresh install reports first use until setFirstUse(false) has been stored.
     */
    public boolean isFirstUse() {
        return prefs.getBoolean(KEY_FIRST_USE, DEFAULT_FIRST_USE);
    }

}
