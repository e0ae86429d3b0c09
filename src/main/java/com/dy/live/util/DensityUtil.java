package com.dy.live.util;

import android.content.Context;

/**
 * Sizes on screen: dp to pixels, and the screen's width; and where the emoticon pictures of each
 * size (0 small, 1 middle, 2 large) are kept.
 */
public class DensityUtil {

    private static final String[] FACE_SIZES = {"min", "middle", "max"};
    private static final String[] FACE_KEYS = {"face_min", "face_mid", "face_max"};

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The downloaded face folder of the size, or "" while none was downloaded. */
    public static String getFacePath(int size) {
        String name = PrefsHelper.getInstance().getString(FACE_KEYS[size]);
        return name.isEmpty() ? "" : AppConstants.getFaceDir() + name;
    }

    /** The assets folder that ships the faces of the size. */
    public static String getFaceAssetDir(int size) {
        return "face/" + FACE_SIZES[size];
    }
}
