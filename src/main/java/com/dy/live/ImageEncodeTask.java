/*
 * Background step for RealNameActivity that compresses a bitmap, Base64-encodes the bytes and
 * sends the resulting string to the activity's mainHandler as message.obj.
 */
package com.dy.live;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.dy.live.util.ImageCompressor;

class ImageEncodeTask implements Runnable {
    private final RealNameActivity activity;
    private final Bitmap bitmap;

    ImageEncodeTask(RealNameActivity realNameActivity, Bitmap bitmap) {
        this.activity = realNameActivity;
        this.bitmap = bitmap;
    }

    public void run() {
        // Flag 2 is Base64.NO_WRAP, so the encoded string contains no line breaks.
        String encodedImage = Base64.encodeToString(ImageCompressor.compress(this.bitmap).toByteArray(), 2);
        Message message = new Message();
        message.obj = encodedImage;
        this.activity.mainHandler.sendMessage(message);
        Log.i("WebActivity", "fileData length: " + encodedImage.length());
    }
}
