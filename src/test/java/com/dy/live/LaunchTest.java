/*
 * Follows the app's start-up path. On a first launch the splash finishes itself and starts the
 * guide video, whose Go button starts login. Once UserSession's first-launch flag is cleared, the
 * splash goes straight to login. Each step builds the next activity from the intent that the
 * previous one started.
 */
package com.dy.live;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dy.live.manager.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends StandInTest {

    @Test
    public void firstLaunchPlaysTheGuideThenGoLeadsToLogin() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideVideoActivity.class.getName(), guide.getComponent().getClassName());
        // The splash must also finish, so that back does not return to it.
        assertTrue(splash.isFinishing());

        Activity video = Robolectric.buildActivity(GuideVideoActivity.class, guide).setup().get();
        video.findViewById(R.id.btnGo).performClick();
        Intent login = shadowOf(video).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        Activity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The cast checks that each id is an edit field, and the assertion checks that it is
        // present.
        assertNotNull((EditText) loginScreen.findViewById(R.id.editUserName));
        assertNotNull((EditText) loginScreen.findViewById(R.id.editUserPwd));
    }

    @Test
    public void laterLaunchesGoStraightToLogin() {
        // Clearing the flag before the splash is built is what makes it skip the guide.
        UserSession.getInstance().setFirstLauncher(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
