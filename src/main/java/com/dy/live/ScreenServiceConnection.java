/*
 * Tracks the binding to the screen-capture service. On connect it sets serviceBound, stores the
 * AIDL interface as screenService and registers the activity's screenServiceCallback, through
 * which service events arrive. On disconnect it clears both fields.
 */
package com.dy.live;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dy.live.services.aidl.ForScreenService;

class ScreenServiceConnection implements ServiceConnection {
    final RecorderScreenActivity activity;

    ScreenServiceConnection(RecorderScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        this.activity.screenService = null;
        this.activity.serviceBound = false;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.activity.serviceBound = true;
        this.activity.screenService = ForScreenService.ForScreenServiceStub.asInterface(iBinder);
        try {
            // Registration needs screenService to be assigned first. A RemoteException here is
            // only printed, leaving the service bound without a registered callback.
            this.activity.screenService.registerCallback(this.activity.screenServiceCallback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
