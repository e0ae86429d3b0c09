/*
 * Handles the lottery status response for SelectLuckyUserActivity. On success it stores the pool
 * number in poolNum and in preferences under pool_num, hides rowSix and posts
 * LotteryStatusUiUpdater to the UI thread for the text change. On failure it toasts the message,
 * keeps the error code in lotteryCode and shows rowSix.
 */
package com.dy.helper;

import android.view.View;
import android.widget.Toast;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;

class LotteryStatusCallback extends HttpCallback {

    final SelectLuckyUserActivity owner;

    LotteryStatusCallback(SelectLuckyUserActivity selectluckyuseractivity) {
        super();
        owner = selectluckyuseractivity;
    }

    @Override
    public void onFailure(int i, String s) {
        super.onFailure(i, s);
        Logger.debug("ddd", (new StringBuilder()).append("onResponse: getLotteryStatus ").append(s).toString());
        Toast.makeText(owner.getBaseContext(), s, Toast.LENGTH_SHORT).show();
        // The server code is kept so later polling can read it; success resets it to 0.
        owner.lotteryCode = i;
        // Any other error allows one more poll; a count already past 80 is kept so that
        // PollingTask stops on its next tick.
        if (owner.lotteryCode != 150012) {
            // Example: pollCount 12 becomes 80, pollCount 95 stays 95, and code 150012 leaves
            // pollCount unchanged.
            owner.pollCount = Math.max(owner.pollCount, 80);
        }
        owner.rowSix.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(Object obj, String s) {
        super.onSuccess(obj, s);
        Logger.debug("ddd", (new StringBuilder()).append("onResponse:  getLotteryStatus ").append(obj.toString()).append("  ").append(s).toString());
        owner.lotteryCode = 0;
        owner.rowSix.setVisibility(View.GONE);
        owner.poolNum = obj.toString();
        // commit writes synchronously, so PoolCountHideTask, which reads pool_num, sees this value
        // once it returns.
        owner.preferences.edit().putString("pool_num", obj.toString()).commit();
        Logger.debug("ddd", (new StringBuilder()).append("onResponse:  getLotteryStatus ").append(obj.toString()).append("  ").append(s).append("  ").append(owner.preferences.getString("pool_num", "")).toString());
        owner.runOnUiThread(new LotteryStatusUiUpdater(this, obj));
    }
}
