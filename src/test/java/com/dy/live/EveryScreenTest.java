/*
 * Opens every activity declared in the app's manifest as a logged-in streamer with a room, two
 * cameras and a bound screen-recorder service, and records each failure instead of stopping at the
 * first one. The setup before the loop puts the token, server time, room, camera info and service
 * binding in place, so screens that read them while being created find them. Each activity is
 * built with a url and a title extra, given 50 ms to settle, then finished. Any Throwable becomes
 * a trace that keeps only frames from selected packages. The single assertion at the end prints
 * every trace at once.
 */
package com.dy.live;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.IBinder;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.services.ScreenRecorderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EveryScreenTest extends StandInTest {

    @Test
    public void eachActivityOfTheManifestOpensForALoggedInUser() throws Exception {
        SoraApplication app = (SoraApplication) RuntimeEnvironment.getApplication();
        LiveHttpApi.getInstance().setToken(api.streamer.token);
        // Asks the API for the server time before any screen opens, as MainTest does before it
        // opens the main screen.
        LiveHttpApi.getInstance().getServerTime(true);
        RoomBean room = new RoomBean();
        room.setId(api.streamer.room.id);
        room.setName(api.streamer.room.name);
        room.setState(api.streamer.room.state);
        app.setRoom(room);
        // Camera 0 is registered as back-facing and camera 1 as front-facing, for screens that
        // look cameras up at creation.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // The real ScreenRecorderService is created and its binder taken. Registering that binder
        // at the next statement means a bindService call for this component receives it.
        IBinder screenService = Robolectric.buildService(ScreenRecorderService.class).create().get()
                .onBind(new Intent(app, ScreenRecorderService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ScreenRecorderService.class), screenService);

        List<String> failures = new ArrayList<String>();
        ActivityInfo[] screens = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo screen : screens) {
            try {
                // asSubclass throws if a declared class is not an Activity. That lands in the
                // catch and is reported like any other failure.
                Class<? extends Activity> type = Class.forName(screen.name).asSubclass(Activity.class);
                Intent intent = new Intent(app, type).putExtra("url", api.baseUrl() + "/").putExtra("title", "");
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                Await.settle(50);
                activity.finish();
            } catch (Throwable e) {
                StringBuilder trace = new StringBuilder(screen.name + ": " + e);
                for (StackTraceElement el : e.getStackTrace()) {
                    // Only frames from classes starting with com.dy, ru. or standin are kept. This
                    // keeps each report short.
                    if (el.getClassName().startsWith("com.dy") || el.getClassName().startsWith("ru.") || el.getClassName().startsWith("standin")) trace.append("\n    at ").append(el);
                }
                Throwable cause = e.getCause();
                // Walks the whole cause chain, and keeps only com.dy frames for each cause.
                while (cause != null) {
                    trace.append("\n  caused by ").append(cause);
                    for (StackTraceElement el : cause.getStackTrace()) {
                        if (el.getClassName().startsWith("com.dy")) trace.append("\n    at ").append(el);
                    }
                    cause = cause.getCause();
                }
                failures.add(trace.toString());
            }
        }
        // The message is every trace joined by newlines, so a single failing run names all the
        // broken screens.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
