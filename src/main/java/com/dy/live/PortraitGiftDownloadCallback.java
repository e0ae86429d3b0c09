/*
 * Receives the result of a gift file download into destFileDir and destFileName through the okhttp
 * utility's FileCallBack. Errors and progress are ignored. On completion it sends message 99999 to
 * the activity's handler, with the GiftGlobalBean as the message object, so the handler gets the
 * bean for the downloaded file.
 */
package com.dy.live;

import android.os.Message;

import com.evmeto.lib.util.log.Logger;
import com.evmeto.lib.xdanmuku.bean.GiftGlobalBean;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

class PortraitGiftDownloadCallback extends FileCallBack {
    final RecorderCameraActivity_portrait activity;
    final GiftGlobalBean bean;

    PortraitGiftDownloadCallback(RecorderCameraActivity_portrait activity, String destFileDir, String destFileName, GiftGlobalBean bean) {
        super(destFileDir, destFileName);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e) {
    }

    @Override
    public void inProgress(float progress) {
    }

    @Override
    public void onResponse(File response) {
        Logger.e("RCT", "onResponse");
        Message message = new Message();
        message.what = 99999;
        message.obj = this.bean;
        this.activity.handler.sendMessage(message);
    }
}
