/*
 * Handles the email-binding request result for EmailBindActivity. On failure it shows the server
 * message as a toast. On success it reports that the verification mail was sent, then closes the
 * activity.
 */
package com.dy.live;

import com.dy.live.api.HttpCallback;

class EmailBindRequestCallback extends HttpCallback {
    final EmailBindActivity activity;

    EmailBindRequestCallback(EmailBindActivity emailBindActivity) {
        activity = emailBindActivity;
    }

    @Override
    public void onError(okhttp3.Call request, Exception exception) {
        super.onError(request, exception);
    }

    @Override
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        activity.showToast(msg);
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
    }

    @Override
    public void onSuccess(Object tag, String msg) {
        super.onSuccess(tag, msg);
        activity.showToast("验证邮件已发送,请注意查收");
        // -1 is Activity.RESULT_OK, so the screen that started this activity for a result sees the
        // bind as done before finish closes it.
        activity.setResult(-1);
        activity.finish();
    }
}
