/*
 * Runs the StreamUrlManager request on its own thread; RoomLoadCallback receives the answer and
 * updates the AssistIndexActivity stored in owner.
 */
package com.dy.helper;

import com.dy.live.manager.StreamUrlManager;

class AssistIndexRoomLoadThread extends Thread {

    final AssistIndexActivity owner;

    AssistIndexRoomLoadThread(AssistIndexActivity assistindexactivity) {
        super();
        owner = assistindexactivity;
    }

    @Override
    public void run() {
        StreamUrlManager.getInstance().request(new RoomLoadCallback(this));
    }
}
