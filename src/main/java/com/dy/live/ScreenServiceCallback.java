package com.dy.live;

import android.os.RemoteException;

import com.dy.live.services.aidl.ForScreenServiceCallback;

class ScreenServiceCallback extends ForScreenServiceCallback.ForScreenServiceCallbackStub {
    private static final String TAG = "ForScreenServiceCallback";
    final RecorderScreenActivity activity;
    /** From the service's stop to the next start: an error then ends the live as a stop does. */
    volatile boolean stopped;

    ScreenServiceCallback(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * These stubs are called on a binder thread. Each event gets its own Thread, so the call
     * returns at once.
     */
    @Override
    public void onStop() throws RemoteException {
        this.stopped = true;
        new ScreenStopThread(this).start();
        // Runs right away, before the stop thread does its work, and drops any pending message
        // 600.
        this.activity.handler.removeMessages(600);
    }

    @Override
    public void onStart() throws RemoteException {
        new ScreenStartThread(this).start();
    }

    @Override
    public void onStatus(int type, String message) throws RemoteException {
        if (type == 100) {
            // A new start.
            this.stopped = false;
        }
        new ScreenStatusThread(this, type, message).start();
    }
}
