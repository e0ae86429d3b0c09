/*
 * Shows the pool count from a lottery status response in countTimeText with a fixed suffix, on the
 * UI thread, then logs the saved pool_num beside it.
 */
package com.dy.helper;

import com.evmeto.lib.util.log.Logger;

class LotteryStatusUiUpdater implements Runnable {

    final LotteryStatusCallback callback;
    final Object value;

    LotteryStatusUiUpdater(LotteryStatusCallback lotterystatuscallback, Object obj) {
        callback = lotterystatuscallback;
        value = obj;
    }

    @Override
    public void run() {
        callback.owner.countTimeText.setText((new StringBuilder()).append(value.toString()).append("\u4EBA").toString());
        Logger.debug("ddd", (new StringBuilder()).append("onResponse: count_time_tv   ").append(callback.owner.preferences.getString("pool_num", "")).toString());
    }
}
