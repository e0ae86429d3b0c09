/*
 * Receives a face archive downloaded to destFileDir/destFileName. On success it starts a new
 * thread running FaceExtractTask to unzip it, and it ignores progress and errors.
 */
package com.dy.live.base;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

class FaceDownloadCallback extends FileCallBack {
    final SoraApplication app;
    final String destPath;

    FaceDownloadCallback(SoraApplication app, String destFileDir, String destFileName, String destPath) {
        super(destFileDir, destFileName);
        this.app = app;
        this.destPath = destPath;
    }

    @Override
    public void inProgress(float progress) {
    }

    @Override
    public void onError(Call call, Exception e) {
    }

    @Override
    public void onResponse(File file) {
        // Unzips from destPath rather than the delivered file, so destPath has to name that same
        // file; extraction runs off the callback's thread.
        new Thread(new FaceExtractTask(this)).start();
    }
}
