package com.dy.live;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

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

    /** An H.264 encoder taking YUV420 frames, as the phones the live screens record on have. */
    protected static void addAvcEncoder() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720))
                        .setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build())
                .build());
    }
}
