package com.dy.live;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.ApiServer;
import standin.ChatServer;

/**
 * Runs the API and chat stand-ins on loopback for a test class, with the app's hosts pointed at
 * them before Robolectric creates the Application.
 */
public abstract class StandInTest {

    protected static final ApiServer api = new ApiServer();
    protected static final ChatServer chat = new ChatServer(api);

    @BeforeClass
    public static void startStandIns() throws Exception {
        System.setProperty(OkHttpUtils.API_BASE_PROPERTY, api.start());
        api.chatServers.add(new String[]{"127.0.0.1", String.valueOf(chat.start())});
    }

    @AfterClass
    public static void stopStandIns() throws Exception {
        chat.stop();
        api.stop();
    }
}
