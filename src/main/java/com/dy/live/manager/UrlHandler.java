/*
 * Runs StreamUrlManager work on the handler's thread according to the message code. Code 100
 * reloads the stream list, 101 starts a room by the name in msg.obj, and 102 closes the room; each
 * uses the owner's most recently stored listener.
 */
package com.dy.live.manager;

import android.os.Handler;
import android.os.Message;

class UrlHandler extends Handler {
    final StreamUrlManager owner;

    UrlHandler(StreamUrlManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: // reload the stream list
                owner.loadStreams(owner.callback);
                break;
            case 101: // request a stream by name
                owner.requestStream((String) msg.obj, owner.callback);
                break;
            case 102: // close the room
                owner.reset();
                break;
            default:
                break;
        }
    }
}
