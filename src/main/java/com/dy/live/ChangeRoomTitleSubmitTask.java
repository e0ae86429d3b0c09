/*
 * Runnable that holds the activity and the title to submit. run sends the title through
 * LiveHttpApi.setNewRoomName, and ChangeRoomTitleSubmitCallback reads both fields back from this
 * task.
 */
package com.dy.live;

import com.dy.live.api.LiveHttpApi;

class ChangeRoomTitleSubmitTask implements Runnable {
    final ChangeRoomTitleActivity activity;
    final String newTitle;

    ChangeRoomTitleSubmitTask(ChangeRoomTitleActivity activity, String newTitle) {
        this.activity = activity;
        this.newTitle = newTitle;
    }

    @Override
    public void run() {
        LiveHttpApi.getInstance().setNewRoomName(newTitle, new ChangeRoomTitleSubmitCallback(this));
    }
}
