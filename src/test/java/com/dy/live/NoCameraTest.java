/*
 * Checks that the portrait live screen copes with a device that reports no camera: it builds no
 * camera layer, shows a dialog, and survives being left and come back to.
 */
package com.dy.live;

import com.dy.live.api.LiveHttpApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** A phone without a camera: the portrait live screen says so and can be left and come back to. */
@RunWith(RobolectricTestRunner.class)
public class NoCameraTest extends StandInTest {

    @Test
    public void portraitLiveWithoutACameraShowsTheErrorAndCanBeLeft() throws Exception {
        // Logs the shared API client in as the streamer before the screen is built.
        LiveHttpApi.getInstance().setToken(api.streamer.token);
        LiveHttpApi.getInstance().getServerTime(true);
        ActivityController<RecorderCameraActivity_portrait18> screen =
                Robolectric.buildActivity(RecorderCameraActivity_portrait18.class).setup();
        assertNull(screen.get().cameraLayer);
        assertNotNull(ShadowDialog.getLatestDialog());
        // Leaves the screen, comes back and then destroys it, running these lifecycle steps with
        // no camera layer.
        screen.pause().stop().restart().start().resume().pause().stop().destroy();
    }
}
