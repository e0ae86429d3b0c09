/*
 * Checks that the application keeps running when its rank-rule request fails. Before the class
 * runs, the server is told to fail the next two /getExpRule/1.5.1 requests; the test waits until
 * both were made and avatar URLs can be built, then asserts that no third request comes, that no
 * rank name is stored, that a network-failure toast was shown and that avatar URLs still use the
 * server's base.
 */
package com.dy.live.base;

import com.dy.live.StandInTest;
import com.dy.live.Await;
import com.dy.live.manager.AvatarUrlManager;
import com.dy.live.manager.RankStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartFailureTest extends StandInTest {

    @BeforeClass
    public static void startFailingServer() throws Exception {
        // StandInTest's @BeforeClass has already started the server, and the application is
        // created only when the test runs, so its first two requests meet the failure.
        api.failNext("/getExpRule/1.5.1", 2);
    }

    @Test
    public void failingRankRulesAreAskedOnceMoreAndTheAppRunsOn() throws Exception {
        final SoraApplication app = (SoraApplication) RuntimeEnvironment.getApplication();
        Await.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return api.hits("/getExpRule/1.5.1") == 2
                        && AvatarUrlManager.getInstance(app).buildAvatarUrl("a/b", null) != null;
            }
        });
        // The pause gives a third request time to arrive, which would break the count of 2.
        Await.settle(300);
        assertEquals(2, api.hits("/getExpRule/1.5.1"));
        assertNull(RankStore.getInstance(app).getRankName("3"));
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // For example, "a/b" with no uid gives avatarBase + "upload/a/b_big.jpg".
        assertEquals(api.avatarBase + "upload/a/b_big.jpg", AvatarUrlManager.getInstance(app).buildAvatarUrl("a/b", null));
    }
}
