package com.dy.live.services.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The screen recorder service as its screen sees it. The service runs in the app's own process:
 * asInterface hands back the service's own binder.
 */
public interface ForScreenService extends IInterface {

    void registerCallback(ForScreenServiceCallback callback) throws RemoteException;

    /** The intent that asks the user to allow the screen capture. */
    Intent createCaptureIntent() throws RemoteException;

    /**
     * Starts the screen live with the capture permission's result. phone, when not empty, is the
     * number the user verified with; lowPreset takes the low preset that the mobile-network tip
     * offered instead of the screen settings.
     */
    void startCapture(int requestCode, int resultCode, Intent data, String phone, boolean lowPreset) throws RemoteException;

    void stopCapture() throws RemoteException;

    /** The screen went to the background; the live goes on and chat lines are shown as toasts. */
    void pauseCapture() throws RemoteException;

    /** The screen is back; chat toasts stop and the current state is reported again. */
    void refreshState() throws RemoteException;

    boolean isRecording() throws RemoteException;

    void sendDanmu(CharSequence text) throws RemoteException;

    abstract class ForScreenServiceStub extends Binder implements ForScreenService {
        private static final String DESCRIPTOR = "com.dy.live.services.aidl.ForScreenService";

        public ForScreenServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ForScreenService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (ForScreenService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
