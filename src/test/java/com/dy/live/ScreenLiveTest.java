/*
 * Drives going live with screen capture end to end under Robolectric. Setup creates the real
 * ScreenRecorderService and registers its binder for the application, starts MainActivity, waits
 * for the room, taps the fire button and builds RecorderScreenActivity from the intent that tap
 * started. Each test goes live through click, grant and awaitLive, then checks the screen's views
 * and dialogs against what the api server recorded (room state, open-room parameters, endpoint hit
 * counts) and the chat server's client count. Both servers are static and shared by every test in
 * the class, so setup resets the room state and any test that changes the streamer's profile
 * undoes it in a finally block.
 */
package com.dy.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.live.services.ScreenRecorderService;
import com.dy.live.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import cn.pedant.SweetAlert.SweetAlertDialog;
import live.Recorder;
import standin.ApiServer;
import standin.LiveEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Going live with the screen, from the main screen's screen page, through the real service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceBitmapFactory.class)
public class ScreenLiveTest extends StandInTest {

    /**
     * The chat server keys pushed messages and client counts by this room id.
     */
    static final String ROOM = api.streamer.room.id;
    /**
     * Kept so that leaveTheScreen can take the page through pause, stop and destroy.
     */
    ActivityController<RecorderScreenActivity> page;
    RecorderScreenActivity screen;
    /**
     * The one service instance bound for the application, which losingTheLastLine reads its
     * recorder from.
     */
    ScreenRecorderService service;

    @BeforeClass
    public static void startServers() throws Exception {
        // The gift message in theRoomsChatAndGiftsShowWhileLive sends gfid "1", so its gift row
        // can only show 鱼丸 if the room's gift with id 1 carries that name.
        JSONObject gift = new JSONObject();
        gift.put("id", 1);
        gift.put("type", 1);
        gift.put("pc", "100");
        gift.put("name", "鱼丸");
        api.streamer.room.gifts.add(gift);
    }

    @Before
    public void openTheScreenPage() throws Exception {
        // Earlier tests leave the state at "1" after going live or "2" after stopping, and
        // aRefusedStartLeavesThePageIdle expects "0".
        api.streamer.room.state = "0";
        // A fresh start of the app: the guard against fast taps keeps the time of the last tap (the
        // clock starts again).
        Field lastTap = ToastUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // A null target works because the field is static.
        lastTap.setLong(null, 0);
        final SoraApplication app = (SoraApplication) RuntimeEnvironment.getApplication();
        // The token is set on the shared LiveHttpApi instance before any screen opens, so the
        // app's later requests are made as api.streamer.
        LiveHttpApi.getInstance().setToken(api.streamer.token);
        LiveHttpApi.getInstance().getServerTime(true);
        service = Robolectric.buildService(ScreenRecorderService.class).create().get();
        // Binding to ScreenRecorderService from the screen now yields this service's own binder,
        // so the test and the screen share one recorder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ScreenRecorderService.class),
                service.onBind(null));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The room is not loaded when setup returns, so the fire button is only tapped once the
        // application holds it.
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                return app.getRoom() != null;
            }
        });
        main.findViewById(R.id.fire).performClick();
        // The page is built from the intent the fire tap started, so it gets whatever extras
        // MainActivity put on it.
        page = Robolectric.buildActivity(RecorderScreenActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        screen = page.get();
        Await.settle(0);
    }

    @After
    public void leaveTheScreen() throws Exception {
        // losingTheLastLine calls this mid-test, before setting the page up again.
        page.pause().stop().destroy();
        Await.settle(100);
    }

    @Test
    public void goesLiveAndOpensTheRoom() throws Exception {
        // The time is taken before the start tap so the wait below covers the rest of the screen's
        // 3 s delay.
        long asked = System.currentTimeMillis();
        goLive();
        Map<String, String> opened = openedRoom();
        // Line "1" is the first line, and mobile is absent because this streamer was not asked for
        // phone verification.
        assertEquals("1", opened.get("rtmp_id"));
        assertNull(opened.get("mobile"));
        assertEquals("1", api.streamer.room.state);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnHome).getVisibility());
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.txtSpeed).endsWith("/s") && text(R.id.txtLiveCount).equals("1");
            }
        });
        // The "starting" notices are gone for good once live, also after the screen's 3 s wait.
        Await.settle(Math.max(0, 3500 - (System.currentTimeMillis() - asked)));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void theRoomsChatAndGiftsShowWhileLive() throws Exception {
        goLive();
        // Each push takes the room, the message type, then field name and value pairs.
        chat.push(ROOM, "chatmsg", "Content", "主播好", "nickName", "观众甲", "uid", "30", "level", "25",
                "rg", "1", "pg", "1", "danma_uuid", "u-1");
        chat.push(ROOM, "danmu", "Content", "弹幕刷起来", "nickName", "刷屏的兔", "uid", "805",
                "level", "5", "rg", "1", "pg", "1", "danma_uuid", "d-805");
        chat.push(ROOM, "gift", "sid", "31", "src_ncnm", "观众乙", "level", "5", "gfid", "1", "hits", "2",
                "rg", "1", "pg", "1", "ic", "");
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(R.id.listViewDanmu).contains("观众甲") && rows(R.id.listViewDanmu).contains("弹幕刷起来")
                        && rows(R.id.listviewGiftDanmu).contains("鱼丸");
            }
        });
        // 主播好 is the chat text and 观众乙 is the gift sender, so the gift also adds a line to the
        // chat list.
        assertTrue(rows(R.id.listViewDanmu).contains("主播好"));
        assertTrue(rows(R.id.listViewDanmu).contains("观众乙"));
        // The line carries the sender's level picture (shown from level 20), which the server gave.
        ListView lines = (ListView) screen.findViewById(R.id.listViewDanmu);
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            Spanned line = (Spanned) lines.getAdapter().getItem(i);
            // Only 观众甲's line is checked: that sender is at level 25, while the danmu sender is at
            // level 5, below the level where the picture is shown.
            if (line.toString().contains("观众甲")) assertEquals(1, line.getSpans(0, line.length(), ImageSpan.class).length);
        }
        // No failure toast means the picture was fetched from the server.
        assertFalse(ShadowToast.showedToast("获取等级图标失败"));
    }

    @Test
    public void phoneVerificationRetriesWithTheNumberTyped() throws Exception {
        // With phone_status "0" the start asks for phone verification before the room opens.
        api.streamer.profile.put("phone_status", "0");
        try {
            click(R.id.btnStartLive);
            grant(Activity.RESULT_OK);
            SweetAlertDialog verify = awaitDialog("手机验证");
            verify.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            // Confirming with an empty number only shows a toast; the page stays idle, so a second
            // start is needed.
            assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
            assertEquals("开始直播", text(R.id.btnStartLive));

            click(R.id.btnStartLive);
            grant(Activity.RESULT_OK);
            verify = awaitDialog("手机验证");
            // field searches the dialog's whole view tree for its number input.
            field(verify.getWindow().getDecorView()).setText("13800000000");
            verify.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            awaitLive();
            // The typed number reaches the open-room request as its mobile parameter.
            assertEquals("13800000000", openedRoom().get("mobile"));
        } finally {
            api.streamer.profile.remove("phone_status");
        }
    }

    @Test
    public void aRefusedStartLeavesThePageIdle() throws Exception {
        // A cancelled capture must not go on to ask for the line list, so its hit count must not
        // change.
        int lists = api.hits("get_rtmplist");
        click(R.id.btnStartLive);
        // This dialog is shown on the tap itself, before the capture answer arrives.
        Dialog starting = ShadowDialog.getLatestDialog();
        assertTrue(starting.isShowing());
        grant(Activity.RESULT_CANCELED);
        assertFalse(starting.isShowing());
        assertEquals(lists, api.hits("get_rtmplist"));
        assertEquals("开始直播", text(R.id.btnStartLive));

        // With live_ban set, the start is refused and the ban text is shown verbatim as the
        // dialog's content.
        api.streamer.profile.put("live_ban", "直播间违规，暂停开播");
        try {
            click(R.id.btnStartLive);
            grant(Activity.RESULT_OK);
            SweetAlertDialog refused = awaitDialog("提示");
            assertEquals("直播间违规，暂停开播",
                    ((TextView) refused.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        } finally {
            api.streamer.profile.remove("live_ban");
        }
        assertEquals("开始直播", text(R.id.btnStartLive));
        assertEquals("0", api.streamer.room.state);
        // While idle, the close button finishes the activity.
        click(R.id.btnClose);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stoppingClosesTheRoomAndShowsTheSummary() throws Exception {
        goLive();
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                return text(R.id.txtLiveCount).equals("1");
            }
        });
        // Counted before stopping so that exactly one close request can be asserted afterwards.
        int closes = api.hits("zhubo_closeroom");
        click(R.id.btnStartLive);
        // Cancelling the stop prompt keeps the live going, as the unchanged stop label shows.
        awaitDialog("提示").findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals("停止直播", text(R.id.btnStartLive));

        click(R.id.btnStartLive);
        awaitDialog("提示").findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                // State "2" together with no chat clients shows the room closed and the chat
                // connection dropped.
                return "2".equals(api.streamer.room.state) && chat.clients(ROOM) == 0;
            }
        });
        Await.settle(200);
        assertEquals(closes + 1, api.hits("zhubo_closeroom"));
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveSummaryActivity_port.class.getName(), next.getComponent().getClassName());
        Activity summary = Robolectric.buildActivity(LiveSummaryActivity_port.class, next).setup().get();
        assertEquals("1", ((TextView) summary.findViewById(R.id.txt_maxAudienceCount)).getText().toString());
        // The live lasted well under a minute, so the duration begins with 00:00:.
        assertTrue(((TextView) summary.findViewById(R.id.txt_liveTimeLength)).getText().toString().startsWith("00:00:"));
    }

    @Test
    public void losingTheLastLineEndsTheLiveWithTheSummaryAndTheNextStartWorks() throws Exception {
        goLive();
        Field held = ScreenRecorderService.class.getDeclaredField("recorder");
        held.setAccessible(true);
        // The recorder is private to the service, so it is read by reflection.
        Recorder recorder = (Recorder) held.get(service);
        // The recorder's URL with line=1 replaced by line=2 is marked unreachable, so after the
        // error there is no working line to move to.
        Recorder.unreachable.add(recorder.getUrl().replace("line=1", "line=2"));
        try {
            // The error is raised directly on the recorder, as the streaming code would raise it.
            recorder.notifyError(-100, 0);
            SweetAlertDialog lost = awaitDialog("提示");
            assertEquals(screen.getString(R.string.recorder_error_server_died),
                    ((TextView) lost.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
            Await.until(new Callable<Boolean>() {
                public Boolean call() {
                    return "2".equals(api.streamer.room.state) && chat.clients(ROOM) == 0;
                }
            });
            // The room is already closed and the page idle before the dialog is confirmed.
            assertEquals("开始直播", text(R.id.btnStartLive));
            lost.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(LiveSummaryActivity_port.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Recorder.unreachable is static, so it is cleared even when an assertion fails.
            Recorder.unreachable.clear();
        }
        // The summary start is cleared, then teardown and setup run by hand to prove a fresh start
        // after the error goes live.
        shadowOf(screen).clearNextStartedActivities();
        leaveTheScreen();
        openTheScreenPage();
        goLive();
        assertEquals("1", api.streamer.room.state);
    }

    private void goLive() throws Exception {
        click(R.id.btnStartLive);
        grant(Activity.RESULT_OK);
        awaitLive();
    }

    private void awaitLive() throws Exception {
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                // The count comes with the keep-alive that follows this screen's own join.
                return "停止直播".equals(text(R.id.btnStartLive)) && "1".equals(text(R.id.txtLiveCount));
            }
        });
    }

    /** A tap, past the screen's guard against taps within a second of each other. */
    private void click(int id) {
        // Advancing the main looper's clock by a second before each tap keeps the guard from
        // dropping it; the idle afterwards runs what the tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Joins each item's text with newlines, so a contains check matches text in any row.
     */
    private String rows(int id) {
        ListView list = (ListView) screen.findViewById(id);
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.append(list.getAdapter().getItem(i)).append('\n');
        }
        return all.toString();
    }

    private static SweetAlertDialog awaitDialog(final String title) throws Exception {
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                // Only the newest dialog is checked, and the one returned is assumed to be a
                // SweetAlertDialog.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && title.equals(
                        ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
            }
        });
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first: returns the first EditText found, or null when there is none.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * opened maps each username to the parameters of that user's open-room request; null when api
     * has no LiveEndpoints part.
     */
    private static Map<String, String> openedRoom() {
        for (ApiServer.Endpoints part : api.parts) {
            if (part instanceof LiveEndpoints) return ((LiveEndpoints) part).opened.get(api.streamer.username);
        }
        return null;
    }

    /** The system's capture dialog answers: on "start now" with a projection token. */
    private void grant(int result) throws Exception {
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        Intent data = null;
        if (result == Activity.RESULT_OK) {
            final Binder token = new Binder();
            // IMediaProjection is a hidden platform interface, so it is loaded by name and
            // implemented with a proxy.
            Class<?> type = Class.forName("android.media.projection.IMediaProjection");
            Object projection = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) {
                    Class<?> r = method.getReturnType();
                    // asBinder returns the token; every other method returns false, 0 or null
                    // according to its return type.
                    return method.getName().equals("asBinder") ? token : r == boolean.class ? Boolean.FALSE
                            : r == int.class ? Integer.valueOf(0) : null;
                }
            });
            // attachInterface makes the token's queryLocalInterface return the proxy for that
            // descriptor, so the platform gets the projection without a real service behind it.
            token.attachInterface((IInterface) projection, type.getName());
            Bundle extras = new Bundle();
            // The token goes under the extra key the platform reads a capture grant from;
            // RESULT_CANCELED sends no data at all.
            extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
            data = new Intent().putExtras(extras);
        }
        // The result answers the request the screen made when start was tapped.
        shadowOf(screen).receiveResult(ask.intent, result, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

}
