/*
 * Receives a stream-list response and stores it in the owning StreamUrlManager, moving the cursor
 * back to the first entry. A 605 failure makes the owner's handler close the room and reload the
 * list two seconds later.
 */
package com.dy.live.manager;

import com.dy.live.api.HttpCallback;
import com.dy.live.bean.KeyValue;

import java.util.List;

class StreamCallback extends HttpCallback {
    final StreamUrlManager owner;

    StreamCallback(StreamUrlManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object obj, String msg) {
        List<KeyValue> list = (List<KeyValue>) obj;
        owner.streamList = list;
        // Clearing currentStream and setting the index to 0 makes the next getCurrentUrl call
        // start from the first entry of the new list.
        owner.currentStream = null;
        owner.currentIndex = 0;
        if (owner.callback != null) {
            owner.callback.onStreamsLoaded(list, 0, null);
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (code == 605) {
            // close the room, then reload the stream list after 2 seconds
            owner.handler.sendEmptyMessage(102);
            owner.handler.sendEmptyMessageDelayed(100, 2000L);
        } else if (owner.callback != null) {
            owner.callback.onStreamsLoaded(null, code, msg);
        }
    }
}
