package com.dy.live.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Turns a picked picture into a JPEG small enough to hand to a web page. */
public class ImageCompressor {

    private static final int MAX_BYTES = 200 * 1024;
    private static final int START_QUALITY = 90;
    private static final int MIN_QUALITY = 10;
    private static final int QUALITY_STEP = 10;

    /** The JPEG at the best quality (90 down to 10) that fits in 200 KB, else at the lowest. */
    public static ByteArrayOutputStream compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = START_QUALITY;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > MIN_QUALITY) {
            quality -= QUALITY_STEP;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out;
    }
}
