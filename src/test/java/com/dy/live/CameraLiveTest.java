/*
 * Drives the landscape camera live screen end to end under Robolectric, from the main screen's
 * camera page through going live to the summary screen. Class setup adds one gift to the room on
 * api and builds the two push urls from the room id. Per-test setup resets the room state, the
 * profile flags and Recorder's unreachable set, configures two shadow cameras and saves a
 * logged-in session. Each test opens the screen with openCameraScreen, acts through click and
 * confirm, which settle the main looper after every action, and then checks the screen's fields,
 * the recorder and what api and chat recorded.
 */
package com.dy.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.UserBean;
import com.dy.live.fragment.CameraSettingsFragment;
import com.dy.live.manager.ConfigManager;
import com.dy.live.manager.UserSession;
import com.dy.live.util.InputAlertDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import live.Recorder;
import standin.ApiServer;
import standin.LiveEndpoints;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The landscape camera live, from the main screen's camera page to the summary. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraLiveTest extends StandInTest {

    /**
     * Shared by all tests and filled once in startServers; url1 and url2 differ only in the line
     * query, which the unreachable-server test relies on.
     */
    static String room;
    static String url1;
    static String url2;

    @BeforeClass
    public static void startServers() throws Exception {
        JSONObject gift = new JSONObject();
        gift.put("id", 1);
        gift.put("type", 1);
        gift.put("pc", "100");
        gift.put("name", "鱼丸");
        // The icon url points at api's own base url, so the gift message can load its picture.
        gift.put("mimg", api.baseUrl() + "/img/gift/1.png");
        api.streamer.room.gifts.add(gift);
        room = api.streamer.room.id;
        // The recorder pushes to url1 first; if url1 is unreachable it moves to url2, and the
        // opened room then reports rtmp_id "2" instead of "1".
        url1 = "rtmp://127.0.0.1/live/" + room + "?line=1";
        url2 = "rtmp://127.0.0.1/live/" + room + "?line=2";
    }

    /** A back camera with a torch and zoom, and a front one, both taking 1280x720 at 20 fps. */
    @Before
    public void loggedInOnACameraPhone() {
        // Tests move the room to "1" when live and "2" when closed, so it is reset here; "0" lets
        // the next start open it without first closing a leftover room.
        api.streamer.room.state = "0";
        // The mobile-network test sets this to 2 and expects a confirm dialog before going live;
        // goLive confirms nothing, so every test must start from 1.
        SoraApplication.sNetworkType = 1;
        api.streamer.profile.remove("live_ban");
        api.streamer.profile.remove("phone_status");
        // Recorder.unreachable is static, so urls marked in one test would otherwise still fail in
        // the next.
        Recorder.unreachable.clear();
        // Index 0 faces back (facing 0) and lists a torch; index 1 faces front and lists only off,
        // which is why the flash button is gone for the front camera.
        for (int i = 0; i < 2; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = i;
            ShadowCamera.addCameraInfo(i, info);
            Camera camera = Camera.open(i);
            Camera.Parameters parameters = camera.getParameters();
            parameters.set("preview-size-values", "640x480,1280x720");
            parameters.set("preview-frame-rate-values", "15,20,30");
            parameters.set("flash-mode-values", i == 0 ? "off,torch" : "off");
            parameters.set("zoom-supported", "true");
            // With max-zoom 30, the preview test sees two zoom-in clicks reach 6 and one zoom-out
            // return to 3, a step of 3 per click.
            parameters.set("max-zoom", "30");
            camera.release();
        }
        addAvcEncoder();
        // The token is set before the server time call and before the session is saved, so those
        // requests run as the streamer.
        LiveHttpApi.getInstance().setToken(api.streamer.token);
        LiveHttpApi.getInstance().getServerTime(true);
        // The profile is copied into the session only after live_ban and phone_status are removed,
        // so the saved user carries neither.
        UserBean user = JSON.parseObject(api.streamer.profile.toJSONString(), UserBean.class);
        user.setToken(api.streamer.token);
        UserSession.getInstance().saveUserInfo(user);
        UserSession.getInstance().setPassword(api.streamer.password);
    }

    /** The camera page of the main screen opens the landscape screen; its preview runs. */
    private RecorderCameraActivity18 openCameraScreen() throws Exception {
        // setup() takes the activity through create, start and resume, which starts loading the
        // room.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fire button is only clicked once the application holds a room.
        Await.until(() -> SoraApplication.getInstance().getRoom() != null);
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof CameraSettingsFragment) {
                page.getView().findViewById(R.id.fire).performClick();
            }
        }
        // Robolectric records the started intent instead of launching it; that same intent builds
        // the camera screen, so its extras carry over.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecorderCameraActivity18.class.getName(), next.getComponent().getClassName());
        // The qualifier must be set before the activity is built so it inflates its landscape
        // resources.
        RuntimeEnvironment.setQualifiers("+land");
        final RecorderCameraActivity18 screen = Robolectric.buildActivity(RecorderCameraActivity18.class, next).setup().get();
        // A non-null gestureHandler is the sign that the preview has come up.
        Await.until(() -> screen.gestureHandler != null);
        return screen;
    }

    private static void goLive(final RecorderCameraActivity screen) throws Exception {
        click(screen, R.id.btnStartLive);
        untilLive(screen);
    }

    /**
     * All three must hold together: the server sees the room live, the recorder is pushing, and
     * the screen shows one viewer.
     */
    private static void untilLive(final RecorderCameraActivity screen) throws Exception {
        Await.until(() -> "1".equals(api.streamer.room.state) && screen.recorder.isRecording()
                && "1".equals(((TextView) screen.findViewById(R.id.txtLiveCount)).getText().toString()));
    }

    /**
     * Settling 20 ms gives background threads a moment, then runs whatever they posted to the main
     * looper, before the next assertion.
     */
    private static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        Await.settle(20);
    }

    private static void confirm(Dialog dialog) throws Exception {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Await.settle(20);
    }

    /**
     * The latest dialog may be null or one dismissed earlier, so it must also be showing.
     */
    private static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Looks through api.parts for the LiveEndpoints and returns the fields sent when this streamer
     * opened the room; null if no such part exists.
     */
    private static Map<String, String> openedRoom() {
        for (ApiServer.Endpoints part : api.parts) {
            if (part instanceof LiveEndpoints) {
                return ((LiveEndpoints) part).opened.get(api.streamer.username);
            }
        }
        return null;
    }

    private static String string(int id) {
        return SoraApplication.getInstance().getString(id);
    }

    @Test
    public void thePreviewShowsTheFrontCameraWithTheSavedBeautyAndItsControls() throws Exception {
        final RecorderCameraActivity18 screen = openCameraScreen();
        assertEquals(1, screen.cameraIndex);
        assertEquals(1280, screen.cameraView.getPreviewWidth());
        assertEquals(screen.cameraView.getSurfaceView(), screen.previewLayout.getChildAt(0));
        // The filter values arrive asynchronously, so they are awaited before being compared with
        // the saved ones.
        Await.until(() -> screen.cameraView.getFilterValues() != null);
        assertEquals(1, screen.cameraView.getFilter());
        assertArrayEquals(new int[]{0x51, 0x3b, 0x38, 0x10}, screen.cameraView.getFilterValues());

        click(screen, R.id.btnBeautyMode);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutBeautySettings).getVisibility());
        SeekBar red = (SeekBar) screen.findViewById(R.id.seekBarBeautyR);
        red.setProgress(70);
        // setProgress alone is not a user change, so the listener is called with fromUser true;
        // only the first filter value then becomes 70.
        shadowOf(red).getOnSeekBarChangeListener().onProgressChanged(red, 70, true);
        assertArrayEquals(new int[]{70, 0x3b, 0x38, 0x10}, screen.cameraView.getFilterValues());
        click(screen, R.id.checkboxBeauty);
        assertEquals(0, screen.cameraView.getFilter());
        assertFalse(red.isEnabled());
        click(screen, R.id.btnBeautyOk);
        assertEquals(70, ConfigManager.getInstance().getBeautyR());
        assertFalse(ConfigManager.getInstance().isBeautyToggle());

        // The front camera has no torch; the back one has, and the button switches it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.GONE, screen.findViewById(R.id.btnFlash).getVisibility());
        click(screen, R.id.btnSwitchCamera);
        assertEquals(0, screen.cameraIndex);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnFlash).getVisibility());
        click(screen, R.id.btnFlash);
        assertTrue(screen.cameraView.isFlashOn());
        click(screen, R.id.btnFlash);
        assertFalse(screen.cameraView.isFlashOn());

        click(screen, R.id.btnZoomIn);
        click(screen, R.id.btnZoomIn);
        assertEquals(6, screen.cameraView.getZoom());
        click(screen, R.id.btnZoomOut);
        assertEquals(3, screen.cameraView.getZoom());
    }

    @Test
    public void goingLiveOnAMobileNetworkSharesToWeiboSwitchesToTheLowPresetAndOpensTheRoom() throws Exception {
        // The saved rate of 1200 must not reach the recorder: on a mobile network the bitrate
        // opened is 1000 * 1024 = 1024000.
        ConfigManager.getInstance().setCameraBps(1200);
        final RecorderCameraActivity18 screen = openCameraScreen();
        click(screen, R.id.share_weibo);
        assertEquals("授权成功.", ShadowToast.getTextOfLatestToast());

        // Set only after the screen opens, so the network check happens at start and shows the
        // dialog confirmed below.
        SoraApplication.sNetworkType = 2;
        click(screen, R.id.btnStartLive);
        Await.until(CameraLiveTest::dialogShown);
        confirm(ShadowDialog.getLatestDialog());
        untilLive(screen);
        assertEquals(url1, screen.recorder.getUrl());
        // The first four open values are compared as 1280, 720, 1000 * 1024 and 20.
        assertArrayEquals(new int[]{1280, 720, 1000 * 1024, 20}, Arrays.copyOf(screen.recorder.getOpenValues(), 4));
        assertEquals("1", openedRoom().get("rtmp_id"));
        Await.until(() -> text(screen, R.id.txtSpeed).endsWith("/s") && "1".equals(text(screen, R.id.txtLiveCount)));
        assertEquals(string(R.string.screen_recorder_stop), text(screen, R.id.btnStartLive));
        assertEquals(View.GONE, screen.findViewById(R.id.share_layout).getVisibility());
    }

    @Test
    public void anUnreachableServerMovesThePushToTheNextUrlAndTheLastOneEndsTheLive() throws Exception {
        final RecorderCameraActivity18 screen = openCameraScreen();
        Recorder.unreachable.add(url1);
        goLive(screen);
        assertEquals(url2, screen.recorder.getUrl());
        assertEquals("2", openedRoom().get("rtmp_id"));

        // An error on url2, the last url, ends the live with the server-died dialog instead of
        // moving on.
        screen.recorder.notifyError(-100, 0);
        Await.until(CameraLiveTest::dialogShown);
        assertEquals(string(R.string.recorder_error_server_died),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        confirm(ShadowDialog.getLatestDialog());
        assertEquals(LiveSummaryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Await.until(() -> "2".equals(api.streamer.room.state) && !screen.recorder.isRecording());
    }

    @Test
    public void theRtmpListTellsABanClosesARoomLeftOpenAndAsksForAPhone() throws Exception {
        final RecorderCameraActivity18 screen = openCameraScreen();
        // The ban text comes back as a toast and recording never starts; it is removed afterwards
        // so the second start can proceed.
        api.streamer.profile.put("live_ban", "直播间因违规被封禁");
        click(screen, R.id.btnStartLive);
        Await.until(() -> "直播间因违规被封禁".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.recorder.isRecording());
        api.streamer.profile.remove("live_ban");

        // An earlier live was never closed, and the account has no bound phone.
        api.streamer.room.state = "1";
        api.streamer.profile.put("phone_status", "0");
        click(screen, R.id.btnStartLive);
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof InputAlertDialog);
        assertEquals(1, api.hits("zhubo_closeroom"));
        Dialog phone = ShadowDialog.getLatestDialog();
        View content = phone.findViewById(cn.pedant.SweetAlert.R.id.content_text);
        // The phone field has no id here; it is the view right after content_text in the same
        // parent.
        ViewGroup box = (ViewGroup) content.getParent();
        ((TextView) box.getChildAt(box.indexOfChild(content) + 1)).setText("13800000000");
        confirm(phone);
        untilLive(screen);
        // The typed number reaches the open-room request as mobile.
        assertEquals("13800000000", openedRoom().get("mobile"));
        assertTrue(ShadowToast.showedToast(string(R.string.toast_verify_success)));
    }

    @Test
    public void whileLiveTheChatGiftsAndNoticesShowAndTheViewerDialogReachesTheChatServer() throws Exception {
        final RecorderCameraActivity18 screen = openCameraScreen();
        goLive(screen);
        // push takes the room, a message type, then key and value pairs.
        chat.push(room, "chatmsg", "Content", "主播好", "nickName", "观众甲", "uid", "20001", "level", "3",
                "rg", "1", "pg", "1", "danma_uuid", "u-1");
        chat.push(room, "gift", "gfid", "1", "src_ncnm", "观众乙", "level", "2", "hits", "1", "sid", "20002",
                "rg", "1", "pg", "1");
        chat.push(room, "danmu", "Content", "弹幕刷起来", "nickName", "刷屏的兔", "uid", "805",
                "level", "5", "rg", "1", "pg", "1", "danma_uuid", "d-805");
        chat.push(room, "roomillegal", "ii", "1");
        // Waits until both the gift line and the roomillegal notice are on screen.
        Await.until(() -> screen.giftTexts.size() == 1 && screen.irregularitiesLayout.getChildCount() == 1);
        assertTrue(screen.danmuTexts.toString(), screen.danmuTexts.toString().contains("主播好"));
        Await.until(() -> screen.danmuTexts.toString().contains("刷屏的兔:弹幕刷起来"));
        Spanned gift = (Spanned) screen.giftTexts.get(0);
        // "鱼丸" is two characters, so adding 2 points at "[pic]"; if the text is missing, indexOf
        // gives -1 and pic is 1, which the pic > 1 check rejects.
        int pic = gift.toString().indexOf("鱼丸[pic]") + 2;
        // One image span must cover the five characters of "[pic]" and start exactly at pic.
        ImageSpan[] icon = gift.getSpans(pic, pic + 5, ImageSpan.class);
        assertTrue(pic > 1 && icon.length == 1 && gift.getSpanStart(icon[0]) == pic);
        assertFalse(ShadowToast.showedToast(screen.getString(R.string.gift_icon_error)));
        assertEquals(1, screen.mBannerLayout.getChildCount());

        // Keeps the last row whose uid is 20001, or -1 if none matches.
        int row = -1;
        for (int i = 0; i < screen.danmuList.size(); i++) {
            if (screen.danmuList.get(i) != null && "20001".equals(screen.danmuList.get(i).getUid())) row = i;
        }
        screen.listViewDanmu.performItemClick(null, row, row);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertEquals("观众甲", ((TextView) viewer.findViewById(R.id.select_danmu_nickname)).getText().toString());
        // Setting admin shows on chat as group "4" for 20001; the report is checked as the uid
        // with its danma_uuid u-1.
        viewer.findViewById(R.id.dialog_btn_setAdmin).performClick();
        screen.listViewDanmu.performItemClick(null, row, row);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_reportDanmu).performClick();
        confirm(ShadowDialog.getLatestDialog());
        Await.until(() -> "4".equals(chat.groups.get("20001")) && chat.reports.size() == 1);
        assertArrayEquals(new String[]{"20001", "u-1"}, chat.reports.get(0));
    }

    @Test
    public void stoppingAfterTheReminderClosesTheRoomAndShowsTheSummary() throws Exception {
        final RecorderCameraActivity18 screen = openCameraScreen();
        goLive(screen);
        // One real second of live time first, then the looper clock jumps 121 s so the delayed
        // reminder dialog comes due.
        Await.settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        Await.until(CameraLiveTest::dialogShown);
        confirm(ShadowDialog.getLatestDialog());
        // After confirming, the reminder button turns invisible and remind/send is hit once.
        Await.until(() -> screen.findViewById(R.id.btnBroad).getVisibility() == View.INVISIBLE);
        assertEquals(1, api.hits("remind/send"));

        // Stopping asks for confirmation, then starts the summary and finishes the screen.
        click(screen, R.id.btnStartLive);
        confirm(ShadowDialog.getLatestDialog());
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Closing is complete when the room is "2", the recorder has stopped and no chat client
        // remains in the room.
        Await.until(() -> "2".equals(api.streamer.room.state) && !screen.recorder.isRecording()
                && chat.clients(room) == 0);
        Activity result = Robolectric.buildActivity(LiveSummaryActivity.class, summary).setup().get();
        // The pattern accepts a length of 00:00:01 to 00:00:09.
        assertTrue(text(result, R.id.txt_liveTimeLength).matches("00:00:0[1-9]"));
        assertEquals("1", text(result, R.id.txt_maxAudienceCount));
        assertEquals(api.streamer.nickname, text(result, R.id.txt_anchorName));
        click(result, R.id.txt_btn_ok);
        assertTrue(result.isFinishing());
    }
}
