/*
 * Redraws the lucky-user area from luckUserNames after a draw, on the UI thread. The latest name
 * goes to luckUserText, the first three names fill luckUser1 to luckUser3, and luckUserMore
 * appears only when more than three names exist.
 */
package com.dy.helper;

import android.view.View;

class StartLotteryUiUpdater implements Runnable {

    final StartLotteryCallback callback;
    final Object value;

    StartLotteryUiUpdater(StartLotteryCallback startlotterycallback, Object obj) {
        callback = startlotterycallback;
        value = obj;
    }

    @Override
    public void run() {
        callback.owner.rl7.setVisibility(View.VISIBLE);
        callback.owner.luckUserText.setText(value.toString());
        // StartLotteryCallback adds a name before posting this, so on that path the list is not
        // empty here.
        if (callback.owner.luckUserNames.size() > 0) {
            callback.owner.luckUserInfo.setVisibility(View.VISIBLE);
            if (callback.owner.luckUserNames.size() > 0 && callback.owner.luckUserNames.get(0) != null) {
                callback.owner.luckUser1.setVisibility(View.VISIBLE);
                callback.owner.luckUser1.setText(callback.owner.luckUserNames.get(0));
            } else {
                callback.owner.luckUser1.setVisibility(View.INVISIBLE);
            }
            // Slots without a name use INVISIBLE (4), not GONE, so the row keeps its space.
            if (callback.owner.luckUserNames.size() > 1 && callback.owner.luckUserNames.get(1) != null) {
                callback.owner.luckUser2.setVisibility(0);
                callback.owner.luckUser2.setText(callback.owner.luckUserNames.get(1));
            } else {
                callback.owner.luckUser2.setVisibility(4);
            }
            if (callback.owner.luckUserNames.size() > 2 && callback.owner.luckUserNames.get(2) != null) {
                callback.owner.luckUser3.setVisibility(0);
                callback.owner.luckUser3.setText(callback.owner.luckUserNames.get(2));
            } else {
                callback.owner.luckUser3.setVisibility(4);
            }
            // Example: with two names, slots 1 and 2 show text, slot 3 is hidden and luckUserMore
            // stays hidden; with five names, all three slots show and luckUserMore appears.
            if (callback.owner.luckUserNames.size() > 3) {
                callback.owner.luckUserMore.setVisibility(0);
            } else {
                callback.owner.luckUserMore.setVisibility(4);
            }
        } else {
            callback.owner.luckUserInfo.setVisibility(4);
        }
    }
}
