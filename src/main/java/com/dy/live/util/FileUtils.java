package com.dy.live.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dy.live.base.SoraApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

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

    /** The "image" folder of the app's folder: camera captures, crops and avatars to upload. */
    public static File getImageCacheDir(Context context) {
        File dir = new File(getAppCacheDirFor(context), "image");
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the bitmap as a PNG named fileName into the image folder and returns its path; on a
     * write failure the path is still returned, so the upload that follows reports the error.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File file = new File(getImageCacheDir(context), fileName);
        try {
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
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

    /**
     * The picture of the emoticon "name" ("icon_name.png") in the given size: from the downloaded
     * face folder when it is there, else from the app's assets; null when neither has it.
     */
    public static Bitmap loadFaceBitmap(String name, int size) {
        String fileName = "icon_" + name + ".png";
        File file = new File(DensityUtil.getFacePath(size), fileName);
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getPath());
        }
        try {
            InputStream in = SoraApplication.getInstance().getAssets()
                    .open(DensityUtil.getFaceAssetDir(size) + File.separator + fileName);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
