/*
 * Reads the cover status returned by the server and mirrors it on the activity. Each known status
 * sets both the check_pic label and coverStatus, after which loadCover receives the whole parsed
 * result.
 */
package com.dy.live;

import com.dy.live.api.HttpCallback;
import com.dy.live.bean.ApiResult;
import com.google.gson.Gson;

class LiveStatusCallback extends HttpCallback {
    final StartLiveSettingsActivity activity;

    LiveStatusCallback(StartLiveSettingsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(Object data, String message) {
        super.onSuccess(data, message);
        ApiResult apiResult = new Gson().fromJson(data.toString(), ApiResult.class);
        // Statuses -1 to 2 are labelled as no cover, under review, approved and rejected; any
        // other value leaves the label and coverStatus as they were.
        switch (apiResult.getStatus()) {
            case -1:
                activity.check_pic.setText("未上传封面");
                activity.coverStatus = -1;
                break;
            case 0:
                activity.check_pic.setText("审核中");
                activity.coverStatus = 0;
                break;
            case 1:
                activity.check_pic.setText("审核通过");
                activity.coverStatus = 1;
                break;
            case 2:
                activity.check_pic.setText("封面审核未通过，请重新上传");
                activity.coverStatus = 2;
                break;
        }
        activity.loadCover(apiResult);
    }

    @Override
    public void onFailure(int code, String message) {
        // A failed request leaves the label, coverStatus and cover untouched.
        super.onFailure(code, message);

    }
}
