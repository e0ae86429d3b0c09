package com.dy.live.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /** The app's own folder for saved files: external if there is one, else internal. */
    public static String getAppCacheDirFor(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getPath();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deletePath(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
