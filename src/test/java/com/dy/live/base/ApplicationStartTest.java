/*
 * Checks that starting the application creates its save directory and fills both the rank rules
 * and the avatar base from the server. The test waits until an avatar URL and a rank name for "3"
 * are available, then compares them with the server's values and asserts the rule endpoint was hit
 * exactly once.
 */
package com.dy.live.base;

import com.dy.live.StandInTest;
import com.dy.live.Await;
import com.dy.live.manager.AvatarUrlManager;
import com.dy.live.manager.RankStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest extends StandInTest {

    @Test
    public void startFillsRankRulesAndAvatarBase() throws Exception {
        final SoraApplication app = (SoraApplication) RuntimeEnvironment.getApplication();
        // The save directory is checked at once, before any wait.
        assertNotNull(SoraApplication.sSaveDir);
        assertTrue(SoraApplication.sSaveDir.isDirectory());
        Await.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AvatarUrlManager.getInstance(app).buildAvatarUrl(null, "7") != null
                        && RankStore.getInstance(app).getRankName("3") != null;
            }
        });
        // The rank name for "3" is the level picture the server holds for "3".
        assertEquals(api.levelPictures.get("3"), RankStore.getInstance(app).getRankName("3"));
        // With no path and uid "7", the URL is the server's avatar base +
        // "avatar.php?uid=7&size=big".
        assertEquals(api.avatarBase + "avatar.php?uid=7&size=big",
                AvatarUrlManager.getInstance(app).buildAvatarUrl(null, "7"));
        assertEquals(1, api.hits("/getExpRule/1.5.1"));
    }
}
