/*
 * Handles a startLottery response. Success puts the winner's name first in luckUserNames,
 * increments and saves the user_num total, then posts StartLotteryUiUpdater to the UI thread;
 * failure logs the message and shows it as a toast.
 */
package com.dy.helper;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.api.HttpCallback;
import com.dy.live.bean.LuckyUser;

class StartLotteryCallback extends HttpCallback {

    final SelectLuckyUserActivity owner;

    StartLotteryCallback(SelectLuckyUserActivity selectluckyuseractivity) {
        super();
        owner = selectluckyuseractivity;
    }

    @Override
    public void onFailure(int i, String s) {
        super.onFailure(i, s);
        Logger.debug("ddd", (new StringBuilder()).append("onResponse: startLottery ").append(s).toString());
        owner.showToast(s);
    }

    @Override
    public void onSuccess(Object obj, String s) {
        super.onSuccess(obj, s);
        Logger.debug("ddd", (new StringBuilder()).append("onResponse: startLottery ").append(obj.toString()).append("  ").append(s).toString());
        new LuckyUser(obj.toString(), "");
        // The newest winner goes to index 0, so the first name slot in StartLotteryUiUpdater shows
        // the latest draw.
        owner.luckUserNames.add(0, obj.toString());
        // The running total counts toward the 100-winner cap in startDraw and is stored at once.
        owner.preferences.edit().putInt("user_num", ++owner.userNum).commit();// 总共抽中多少用户
        Logger.debug("ddd", (new StringBuilder()).append("select  user_num: ").append(owner.preferences.getInt("user_num", 0)).toString());
        owner.runOnUiThread(new StartLotteryUiUpdater(this, obj));
    }
}
