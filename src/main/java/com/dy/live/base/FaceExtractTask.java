/*
 * Unzips the archive at the callback's destPath into the face directory. Any exception is printed
 * and swallowed, so a failed unzip leaves only a stack trace.
 */
package com.dy.live.base;

import com.dy.live.util.AppConstants;
import com.dy.live.util.FileUnzipper;

class FaceExtractTask implements Runnable {
    /**
     * Only its destPath is read.
     */
    final FaceDownloadCallback callback;

    FaceExtractTask(FaceDownloadCallback faceDownloadCallback) {
        this.callback = faceDownloadCallback;
    }

    @Override
    public void run() {
        try {
            FileUnzipper.unzip(this.callback.destPath, AppConstants.getFaceDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
