/*
 * Maps one status report from the capture service onto the activity. Each report runs on a new
 * thread, so the 3 s sleep does not block the service's call. Types 1 and 2 send 202, surface the
 * problem and call onDanmuStop. Type 100 waits, sends 202 and shows the starting notice. Type 101
 * stores the speed text and reschedules 600. Type 201 shows the verify dialog and 200 shows the
 * message as a toast. Other types do nothing.
 */
package com.dy.live;

import com.dy.live.util.ListUtils;

class ScreenStatusThread extends Thread {
    final ScreenServiceCallback callback;
    final int type;
    final String message;

    ScreenStatusThread(ScreenServiceCallback screenServiceCallback, int i, String str) {
        this.callback = screenServiceCallback;
        this.type = i;
        this.message = str;
    }

    @Override
    public void run() {
        if (this.type == 1) {
            callback.activity.handler.sendEmptyMessage(202);
            // When ListUtils.isEmpty reports the message empty, the colored line and both dialogs
            // are skipped, but 202 and onDanmuStop still happen.
            if (!ListUtils.isEmpty(this.message)) {
                callback.activity.addColoredText(this.message, -65536);
                if (callback.stopped) {
                    // The service has ended the live: confirming its error opens the summary.
                    callback.activity.showPopup(callback.activity, 1, callback.activity.getResources().getString(R.string.dialog_title_hint), this.message,
                            callback.activity.getResources().getString(R.string.dialog_yes), null, new ScreenStopDialogListener(callback.activity));
                } else {
                    callback.activity.showConfirm(callback.activity, callback.activity.getResources().getString(R.string.dialog_title_hint), this.message);
                }
            }
            callback.activity.onDanmuStop();
        } else if (this.type == 2) {
            callback.activity.handler.sendEmptyMessage(202);
            callback.activity.showLiveVerifyDialog();
            callback.activity.onDanmuStop();
        } else if (this.type == 100) {
            // The sleep delays message 202 and the notice by 3000 ms. An interrupt only cuts the
            // wait short, and the rest still runs.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            callback.activity.handler.sendEmptyMessage(202);
            callback.activity.showNotice(callback.activity, callback.activity.getResources().getString(R.string.dialog_starting_recorder), null);
        } else if (this.type == 101) {
            // Stored before message 600 is queued 1000 ms later, so the handler reads the new
            // value. The queued 600 is replaced, so the speed reports keep one refresh loop.
            callback.activity.speedText = this.message;
            callback.activity.handler.removeMessages(600);
            callback.activity.handler.sendEmptyMessageDelayed(600, 1000);
        } else if (this.type == 201) {
            callback.activity.showLiveVerifyDialog();
        } else if (this.type == 200) {
            callback.activity.showToast(this.message);
        }
    }
}
