package com.dy.live.util;

public class LevelUtil {

    /** A level given as text; 0 when it is empty or not a number. */
    public static int parseLevel(String level) {
        try {
            return Integer.parseInt(level.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
