package com.dy.live.base;

import com.dy.live.Await;
import com.dy.live.manager.AvatarUrlManager;
import com.dy.live.manager.RankStore;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(OkHttpUtils.API_BASE_PROPERTY, server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startFillsRankRulesAndAvatarBase() throws Exception {
        final SoraApplication app = (SoraApplication) RuntimeEnvironment.getApplication();
        assertNotNull(SoraApplication.sSaveDir);
        assertTrue(SoraApplication.sSaveDir.isDirectory());
        Await.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AvatarUrlManager.getInstance(app).buildAvatarUrl(null, "7") != null
                        && RankStore.getInstance(app).getRankName("3") != null;
            }
        });
        assertEquals(server.levelPictures.get("3"), RankStore.getInstance(app).getRankName("3"));
        assertEquals(server.avatarBase + "avatar.php?uid=7&size=big",
                AvatarUrlManager.getInstance(app).buildAvatarUrl(null, "7"));
        assertEquals(1, server.hits("/getExpRule/1.5.1"));
    }
}
