package com.dy.live.services.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the screen recorder service tells the screen that bound it: capture started, capture
 * stopped, and status events (1 error, 2 and 201 phone verification, 100 starting, 101 upload
 * speed text, 200 a message to show). The service runs in the app's own process, so the callback
 * is called directly on the service's thread.
 */
public interface ForScreenServiceCallback extends IInterface {

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    void onStatus(int type, String message) throws RemoteException;

    abstract class ForScreenServiceCallbackStub extends Binder implements ForScreenServiceCallback {
        private static final String DESCRIPTOR = "com.dy.live.services.aidl.ForScreenServiceCallback";

        public ForScreenServiceCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
