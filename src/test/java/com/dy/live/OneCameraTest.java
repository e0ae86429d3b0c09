/*
 * Checks that with a single back camera at index 0 the portrait live screen picks that camera,
 * builds its preview layer and hides the camera switch, since there is no second camera to switch
 * to.
 */
package com.dy.live;

import android.hardware.Camera;
import android.view.View;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** A phone with one camera: the portrait live screen previews from it. */
@RunWith(RobolectricTestRunner.class)
public class OneCameraTest extends StandInTest {

    @Test
    public void portraitLiveUsesTheOnlyCamera() throws Exception {
        LiveHttpApi.getInstance().setToken(api.streamer.token);
        LiveHttpApi.getInstance().getServerTime(true);
        // A room with the streamer's id goes into the application before the screen is built.
        RoomBean room = new RoomBean();
        room.setId(api.streamer.room.id);
        ((SoraApplication) RuntimeEnvironment.getApplication()).setRoom(room);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Only index 0 is registered, so the device reports exactly one camera, facing back.
        ShadowCamera.addCameraInfo(0, back);
        Camera camera = Camera.open(0);
        camera.getParameters().set("preview-size-values", "640x480,1280x720");
        camera.getParameters().set("preview-frame-rate-values", "15,20,25,30");
        // The preview sizes and frame rates are set on the opened camera, which is released before
        // the screen is built so the screen can open it itself.
        camera.release();
        addAvcEncoder();

        RecorderCameraActivity_portrait18 screen =
                Robolectric.buildActivity(RecorderCameraActivity_portrait18.class).setup().get();
        assertEquals(0, screen.cameraIndex);
        assertNotNull(screen.cameraLayer);
        assertEquals(View.GONE, screen.btnSwitchCamera.getVisibility());
    }
}
