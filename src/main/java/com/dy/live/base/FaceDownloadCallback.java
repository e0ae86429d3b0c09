package com.dy.live.base;

import com.zhy.http.okhttp.b.d;

import java.io.File;

import okhttp3.k;

class FaceDownloadCallback extends d {
    final SoraApplication app;
    final String destPath;

    FaceDownloadCallback(SoraApplication app, String destFileDir, String destFileName, String destPath) {
        super(destFileDir, destFileName);
        this.app = app;
        this.destPath = destPath;
    }

    @Override
    public void a(float progress) {
    }

    @Override
    public void a(k call, Exception e) {
    }

    @Override
    public void a(File file) {
        new Thread(new FaceExtractTask(this)).start();
    }
}
