/*
 * Reacts to the sendNotice response for SelectLuckyUserActivity: success logs the body and message
 * and shows a short fixed toast through the activity's base context.
 */
package com.dy.helper;

import android.widget.Toast;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;

/**
 * Handles the sendNotice result. A failure is only logged, and nothing here touches announceCount or
 * announce_count.
 */
class SendNoticeCallback extends HttpCallback {

    final SelectLuckyUserActivity owner;

    SendNoticeCallback(SelectLuckyUserActivity selectluckyuseractivity) {
        super();
        owner = selectluckyuseractivity;
    }

    @Override
    public void onFailure(int i, String s) {
        super.onFailure(i, s);
        Logger.debug("ddd", (new StringBuilder()).append("onResponse: sendNotice ").append(s).toString());
    }

    @Override
    public void onSuccess(Object obj, String s) {
        super.onSuccess(obj, s);
        // toString is called on both obj and s, so either being null throws here before the toast.
        Logger.debug("ddd", (new StringBuilder()).append("onResponse: sendNotice ").append(obj.toString()).append("   ").append(s.toString()).toString());
        Toast.makeText(owner.getBaseContext(), "\u53D1\u9001\u6210\u529F", Toast.LENGTH_SHORT).show();
    }
}
