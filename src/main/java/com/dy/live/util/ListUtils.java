package com.dy.live.util;

import android.hardware.Camera;
import android.os.Build;

import com.dy.live.bean.Resolution;
import android.text.TextUtils;

import java.util.List;

/** Checks of the platform level, of empty text, and a cap on the length of the screens' lists. */
public class ListUtils {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isApi16Supported() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isApi18Supported() {
        return Build.VERSION.SDK_INT >= 18;
    }

    public static boolean isApi21Supported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /** Drops the oldest entries, at the front, until at most max remain. */
    public static void trimToSize(List<?> list, int max) {
        while (list.size() > max) {
            list.remove(0);
        }
    }

    /** The camera size of exactly width x height, or null when the camera has none. */
    public static Resolution findResolution(List<Camera.Size> sizes, int width, int height) {
        for (Camera.Size size : sizes) {
            if (size.width == width && size.height == height) {
                return new Resolution(size);
            }
        }
        return null;
    }

    /** value when the list holds it, else 0. */
    public static int findValue(List<Integer> values, int value) {
        return values != null && values.contains(value) ? value : 0;
    }
}
