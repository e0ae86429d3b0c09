/*
 * Runs on the thread startGiftQueue creates and only hands a GiftDisplayTask to the activity's UI
 * thread.
 */
package com.dy.live.util;

class ShowGiftStarter implements Runnable
{
    final GiftNoteView noteView;

    ShowGiftStarter(GiftNoteView giftnoteview)
    {
        noteView = giftnoteview;
    }

    public void run()
    {
        noteView.activity.runOnUiThread(new GiftDisplayTask(this));
    }
}
