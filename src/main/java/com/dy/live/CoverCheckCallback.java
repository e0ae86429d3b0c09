/*
 * Reads the cover review status from the server and reflects it on the start-live settings screen.
 * The status label text and the activity's coverStatus both follow the returned value, then the
 * whole result goes to handleCoverStatus. The error, failure and raw-response paths only dismiss
 * the activity's dialogs.
 */
package com.dy.live;

import com.dy.live.api.HttpCallback;
import com.dy.live.bean.ApiResult;
import com.google.gson.Gson;

class CoverCheckCallback extends HttpCallback {
    final StartLiveSettingsActivity2 activity;

    CoverCheckCallback(StartLiveSettingsActivity2 startLiveSettingsActivity2) {
        this.activity = startLiveSettingsActivity2;
    }

    @Override
    public void onSuccess(Object obj, String reasonCode) {
        super.onSuccess(obj, reasonCode);
        ApiResult result = new Gson().fromJson(obj.toString(), ApiResult.class);
        // Only statuses -1, 0, 1 and 2 are mapped, each copied into coverStatus unchanged; any
        // other value leaves both the label and coverStatus as they were.
        switch (result.getStatus()) {
            case -1:
                this.activity.check_pic.setText("未上传封面");
                this.activity.coverStatus = -1;
                break;
            case 0:
                this.activity.check_pic.setText("审核中");
                this.activity.coverStatus = 0;
                break;
            case 1:
                this.activity.check_pic.setText("审核通过");
                this.activity.coverStatus = 1;
                break;
            case 2:
                this.activity.check_pic.setText("封面审核未通过，请重新上传");
                this.activity.coverStatus = 2;
                break;
        }
        // Runs for every status, including unmapped ones.
        this.activity.handleCoverStatus(result);
    }

    @Override
    public void onError(okhttp3.Call call, Exception reasonCode) {
        super.onError(call, reasonCode);
        this.activity.dismissAll();
    }

    @Override
    public void onFailure(int errorNo, String errorMsg) {
        super.onFailure(errorNo, errorMsg);
        this.activity.dismissAll();
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        this.activity.dismissAll();
    }
}
