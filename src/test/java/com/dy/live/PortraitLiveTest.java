/*
 * Drives the portrait live flow from the main screen through the pre-live settings to the camera
 * screen and the summary, against the API and chat servers from StandInTest and a local HTTP
 * server for gift effects. Class setup finds the portrait and live endpoint parts and adds a
 * rocket gift whose effect is served locally. Each test starts from a logged-in streamer on a
 * two-camera phone with room state "0". openSettings returns a loaded settings screen, which
 * goLive then takes through the start button, the optional guide and the count-down until the room
 * is live.
 */
package com.dy.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.LiveToolDanmuBean;
import com.dy.live.bean.UserBean;
import com.dy.live.manager.UserSession;
import com.sun.net.httpserver.HttpServer;

import pl.droidsonroids.gif.GifDrawable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import standin.ApiServer;
import standin.LiveEndpoints;
import standin.PortraitEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceBitmapFactory.class)
public class PortraitLiveTest extends StandInTest {

    /**
     * Found in api.parts by type in startServers; tests set the cover status and read chosen
     * categories through portrait, and the parameters a live was opened with through live.
     */
    static PortraitEndpoints portrait;
    static LiveEndpoints live;
    /** A file server for the gift effects, counting the downloads. */
    static HttpServer cdn;
    /**
     * Counts effect downloads over the whole class run; it is never reset between tests.
     */
    static AtomicInteger effectDownloads = new AtomicInteger();

    @BeforeClass
    public static void startServers() throws Exception {
        for (ApiServer.Endpoints part : api.parts) {
            if (part instanceof PortraitEndpoints) portrait = (PortraitEndpoints) part;
            if (part instanceof LiveEndpoints) live = (LiveEndpoints) part;
        }
        // The GIF bytes that the effect path returns on every request.
        final byte[] gif = Base64.getDecoder().decode("R0lGODlhAQABAIAAAAAAAP///yH5BAEAAAAALAAAAAABAAEAAAIBRAA7");
        // Port 0 lets the system pick a free loopback port, which is read back below to build the
        // effect URL.
        cdn = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        cdn.createContext("/effect/rocket.gif", exchange -> {
            effectDownloads.incrementAndGet();
            exchange.sendResponseHeaders(200, gif.length);
            exchange.getResponseBody().write(gif);
            exchange.close();
        });
        cdn.start();
        JSONObject rocket = new JSONObject();
        rocket.put("id", 59);
        rocket.put("type", 2);
        rocket.put("pc", "50000");
        rocket.put("name", "火箭");
        // The effect URL uses the port the server was given; the gift test's spbc pushes name this
        // gift by gfid 59.
        rocket.put("mobile_big_effect_icon_0", "http://127.0.0.1:" + cdn.getAddress().getPort() + "/effect/rocket.gif");
        // Added to the shared room's gift list, so each test in the class has the rocket.
        api.streamer.room.gifts.add(rocket);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        cdn.stop(0);
    }

    /** A streamer logged in on a phone with two cameras (with a torch) and an H.264 encoder. */
    @Before
    public void loggedInOnAPhone() {
        // Registers cameras 0 and 1; since facing is set to the index, camera 0 faces back and
        // camera 1 front, the Android constants being 0 and 1.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            Camera camera = Camera.open(id);
            camera.getParameters().set("preview-size-values", "640x480,1280x720");
            camera.getParameters().set("preview-frame-rate-values", "15,20,25,30");
            // Lists a torch flash mode for the flash check at the end of goingLiveInPortrait.
            camera.getParameters().set("flash-mode-values", "off,torch");
            camera.release();
        }
        addAvcEncoder();
        LiveHttpApi.getInstance().setToken(api.streamer.token);
        LiveHttpApi.getInstance().getServerTime(true);
        // The profile goes through its JSON text into a UserBean, so the session gets a new object
        // rather than the server's JSONObject.
        UserSession.getInstance().saveUserInfo(JSON.parseObject(api.streamer.profile.toJSONString(), UserBean.class));
        // Going live sets the state to "1" and stopping sets it to "2", so each test starts again
        // from "0".
        api.streamer.room.state = "0";
    }

    /** The main screen's camera page, portrait, start: the settings before a portrait live. */
    static StartLiveSettingsActivity2 openSettings() throws Exception {
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until the application holds a room before any tap.
        Await.until(() -> SoraApplication.getInstance().getRoom() != null);
        // Picks the portrait mode and then presses fire; the settings screen must be the next
        // activity started.
        tap(main, R.id.layout_mode_port);
        tap(main, R.id.fire);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(StartLiveSettingsActivity2.class.getName(), next.getComponent().getClassName());
        final StartLiveSettingsActivity2 settings = Robolectric.buildActivity(StartLiveSettingsActivity2.class, next).setup().get();
        // Ready once the category list exists and the cover label has moved off its default
        // label_cover_status text to the server's cover status.
        Await.until(() -> settings.classifyList != null && !text(settings, R.id.check_pic).equals(settings.getString(R.string.label_cover_status)));
        // Fills the grid's child views so tests can reach items with getChildAt.
        shadowOf((GridView) settings.findViewById(R.id.live_classify_grid)).populateItems();
        return settings;
    }

    /** Start on the settings, then the portrait screen through its guide (or straight) and count-down until live. */
    static RecorderCameraActivity_portrait18 goLive(final StartLiveSettingsActivity2 settings, boolean guide) throws Exception {
        // The session flag decides whether the guide layer is shown; goingLiveInPortrait checks
        // that the guide clears it.
        UserSession.getInstance().setCameraPortrait(guide);
        tap(settings, R.id.setting_start_live);
        // The settings screen finishes once the start is accepted, and the portrait screen is the
        // next activity started.
        Await.until(settings::isFinishing);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(RecorderCameraActivity_portrait18.class.getName(), next.getComponent().getClassName());
        final RecorderCameraActivity_portrait18 screen = Robolectric.buildActivity(RecorderCameraActivity_portrait18.class, next).setup().get();
        assertEquals(guide ? View.VISIBLE : View.GONE, screen.findViewById(R.id.layout_guide_layer).getVisibility());
        if (guide) {
            // Tapping the guide starts the count-down at "3" while the room is still at state "0",
            // so the live is not open yet.
            tap(screen, R.id.layout_guide_layer);
            assertEquals("3", text(screen, R.id.count_time_tv));
            assertEquals("0", api.streamer.room.state);
        }
        // The online count comes with the keep-alive that follows this screen's own join (a
        // session of an earlier screen may still be counted for a moment).
        Await.until(() -> "1".equals(api.streamer.room.state) && "1".equals(text(screen, R.id.txtLiveCount)));
        return screen;
    }

    /** A tap, then what it posted (the debounced listeners take the next tap only after that). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void confirm() {
        // Presses the SweetAlert confirm button of the newest dialog, then runs what that click
        // posted; a dialog must be open.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefusedCoverKeepsTheLiveBackUntilANewOneIsUploaded() throws Exception {
        // Status 2 makes the server report the cover as refused, which the settings label then
        // shows.
        portrait.cover(api.streamer).status = 2;
        final StartLiveSettingsActivity2 settings = openSettings();
        assertEquals("封面审核未通过，请重新上传", text(settings, R.id.check_pic));
        // The updateVerticalCate hit count before starting, to show that the refused cover stops
        // the start before any category request.
        int categorySets = api.hits("updateVerticalCate");
        tap(settings, R.id.setting_start_live);
        assertEquals("封面审核未通过，请重新上传", ShadowToast.getTextOfLatestToast());
        assertEquals(categorySets, api.hits("updateVerticalCate"));

        tap(settings, R.id.cover);
        tap(settings, R.id.gallery_txt);
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Answers the gallery pick with an image URI; the screen then asks for a crop.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(16, crop.getIntExtra("aspectX", 0));
        assertEquals(9, crop.getIntExtra("aspectY", 0));
        FileOutputStream out = new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Writes a 320x180 JPEG where the crop would have saved its output, so the upload has a
        // real image.
        Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The label turns to the in-review text once the upload is done, and the server's cover
        // status is then 0.
        Await.until(() -> text(settings, R.id.check_pic).equals("审核中"));
        PortraitEndpoints.Cover cover = portrait.cover(api.streamer);
        assertEquals(0, cover.status);
        BufferedImage big = ImageIO.read(new ByteArrayInputStream(cover.big));
        BufferedImage small = ImageIO.read(new ByteArrayInputStream(cover.small));
        // The upload sends two sizes, the big one twice as wide as the small one.
        assertEquals(big.getWidth(), 2 * small.getWidth());

        tap(settings, R.id.setting_start_live);
        Await.until(settings::isFinishing);
        // With the cover in review the start goes through and sets the category exactly once.
        assertEquals(categorySets + 1, api.hits("updateVerticalCate"));

        // The next visit shows the uploaded cover, still in review.
        final StartLiveSettingsActivity2 again = openSettings();
        assertEquals("审核中", text(again, R.id.check_pic));
        Await.until(() -> again.findViewById(R.id.btn_edit_cover).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPickedCategoryReachesTheServerAndARefusedOneIsDropped() throws Exception {
        // Status 0 is the in-review state that let the start through in the cover test, so only
        // the category can block the start here.
        portrait.cover(api.streamer).status = 0;
        StartLiveSettingsActivity2 settings = openSettings();
        GridView grid = (GridView) settings.findViewById(R.id.live_classify_grid);
        assertEquals("颜值", ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
        // Item 2 is the category with id 203, as the final check of this test shows.
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        // The next updateVerticalCate request is refused with this message.
        api.refuseNext("updateVerticalCate", 1, "分类不存在");
        tap(settings, R.id.setting_start_live);
        Await.until(() -> "设置分类失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the picked category is cleared to -1 and the screen stays open.
        assertEquals(-1, settings.classifyId);
        assertFalse(settings.isFinishing());
        tap(settings, R.id.setting_start_live);
        // With the category cleared, a second start is turned down at once.
        assertEquals("请先设置直播分类", ShadowToast.getTextOfLatestToast());

        // The refused category is not the one offered next time; picked again, it is accepted.
        settings = openSettings();
        // A new settings screen does not preselect the refused category 203.
        assertTrue(settings.classifyId != 203);
        grid = (GridView) settings.findViewById(R.id.live_classify_grid);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        tap(settings, R.id.setting_start_live);
        Await.until(settings::isFinishing);
        // The server recorded 203 for this streamer, so the same pick succeeds once nothing
        // refuses it.
        assertEquals(Integer.valueOf(203), portrait.chosen.get(api.streamer.username));
    }

    @Test
    public void goingLiveInPortrait() throws Exception {
        portrait.cover(api.streamer).status = 1;
        StartLiveSettingsActivity2 settings = openSettings();
        GridView grid = (GridView) settings.findViewById(R.id.live_classify_grid);
        // Item 1 is the category sent as cate_id 202 below.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        tap(settings, R.id.share_wechat);
        tap(settings, R.id.share_weibo);
        final RecorderCameraActivity_portrait18 screen = goLive(settings, true);
        assertTrue(ShadowToast.showedToast("授权成功.") && ShadowToast.showedToast("分享完成"));
        // Going through the guide cleared the session's guide flag.
        assertFalse(UserSession.getInstance().isCameraPortrait());
        assertEquals("rtmp://127.0.0.1/live/1001?line=1", screen.recorder.getUrl());
        assertEquals(368, screen.recorder.getOpenValues()[0]);
        // The parameters the live endpoint got when the live was opened: portrait, and the
        // category picked above.
        Map<String, String> opened = live.opened.get(api.streamer.username);
        assertEquals("1", opened.get("is_vertical"));
        assertEquals("202", opened.get("cate_id"));
        // The speed label ends in "/s" once it is first filled in.
        Await.until(() -> text(screen, R.id.txtSpeed).endsWith("/s"));

        // The room's chat, sending one, and the like bubbles (they float off at once here).
        final AtomicInteger bubbles = new AtomicInteger();
        ((ViewGroup) screen.findViewById(R.id.mainlayout_prise)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Counts each child added to the like layout; a bubble that floats off at once
                // still counts.
                bubbles.incrementAndGet();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // A chat line from viewer 20002, whose uuid u-1 is what the report sends later.
        chat.push(api.streamer.room.id, "chatmsg", "Content", "主播好", "nickName", "观众甲", "uid", "20002",
                "level", "3", "rg", "1", "pg", "1", "danma_uuid", "u-1");
        // A danmu push, shown in the same list under its sender's name.
        chat.push(api.streamer.room.id, "danmu", "Content", "弹幕刷起来", "nickName", "刷屏的兔", "uid", "805",
                "level", "5", "rg", "1", "pg", "1", "danma_uuid", "d-805");
        tap(screen, R.id.btnSpeak);
        ((EditText) screen.findViewById(R.id.input_sms)).setText("欢迎");
        tap(screen, R.id.btn_send);
        final ListView danmu = (ListView) screen.findViewById(R.id.listViewDanmu);
        // Five lines in all, three of them from the two pushes and the one sent, and at least one
        // bubble must have been added.
        Await.until(() -> danmu.getCount() == 5 && bubbles.get() > 0);
        // Finds the pushed line by sender name in the screen's beans, then reads the adapter at
        // that index.
        String pushed = danmu.getAdapter().getItem(lineFrom(screen, "刷屏的兔")).toString();
        assertTrue(pushed, pushed.contains("刷屏的兔") && pushed.contains("弹幕刷起来"));
        String own = danmu.getAdapter().getItem(danmu.getCount() - 1).toString();
        // The streamer's own line carries the nickname, not the username.
        assertTrue(own, own.contains("欢迎") && own.contains(api.streamer.nickname) && !own.contains(api.streamer.username));
        Dialog shown = ShadowDialog.getLatestDialog();
        shadowOf(danmu).performItemClick(danmu.getCount() - 1);
        assertSame("the streamer's own line opens no viewer dialog", shown, ShadowDialog.getLatestDialog());

        // The viewer reported, then made an admin.
        int viewer = lineFrom(screen, "观众甲");
        // Clicks the viewer's line, reports it through the dialog and confirms, then clicks it
        // again to make them an admin.
        shadowOf(danmu).performItemClick(viewer);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_reportDanmu).performClick();
        confirm();
        shadowOf(danmu).performItemClick(viewer);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_setAdmin).performClick();
        // The chat server holds group "4" for uid 20002 and one report, whose second field is the
        // line's uuid.
        Await.until(() -> "4".equals(chat.groups.get("20002")) && chat.reports.size() == 1);
        assertEquals("u-1", chat.reports.get(0)[1]);

        // The VIP row with its info dialog, and the rank dialog.
        String ranks = "[{\"userID\":\"20002\",\"nickName\":\"观众甲\",\"level\":\"3\",\"gold\":\"800\"}]";
        // One ranked viewer, used for all three rank lists in the push.
        chat.push(api.streamer.room.id, "ranklist", "rankBean", ranks, "rankAllBean", ranks, "rankDayBean", ranks);
        final RecyclerView vips = (RecyclerView) screen.findViewById(R.id.avatar_recyclerView);
        Await.until(() -> vips.getChildCount() == 1);
        vips.getChildAt(0).findViewById(R.id.live_vip_iv).performClick();
        assertEquals("观众甲", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_spanned_nickname)).getText().toString());
        tap(screen, R.id.btn_tuhao_list);
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.rank_list)).getCount());

        // The torch.
        tap(screen, R.id.btnFlash);
        // The torch listed in the Before setup is now on in the camera layer.
        assertTrue(screen.cameraLayer.isFlashOn());
    }

    /**
     * Index of the first danmu bean whose sender is name, or -1 if there is none; null beans are
     * skipped. Tests use the index as a list position.
     */
    static int lineFrom(RecorderCameraActivity_portrait screen, String name) {
        for (int i = 0; i < screen.danmuBeans.size(); i++) {
            LiveToolDanmuBean bean = screen.danmuBeans.get(i);
            if (bean != null && name.equals(bean.getFromName())) return i;
        }
        return -1;
    }

    @Test
    public void aGlobalGiftToTheRoomPlaysItsEffectDownloadedOnce() throws Exception {
        portrait.cover(api.streamer).status = 1;
        final RecorderCameraActivity_portrait18 screen = goLive(openSettings(), false);
        String room = api.streamer.room.id;
        final ImageView rocket = (ImageView) screen.findViewById(R.id.rocket_bottom_iv);
        // A spbc push for gift 59 with rid set to this room; the rocket view must then show the
        // downloaded GIF along with the sender's name.
        chat.push(room, "spbc", "sn", "观众甲", "dn", "x", "gn", "火箭", "es", "1", "gfid", "59", "drid", room, "rid", room, "bgl", "1");
        Await.until(() -> rocket.getDrawable() instanceof GifDrawable && "观众甲".equals(text(screen, R.id.name)));
        assertEquals("送给主播一个火箭", text(screen, R.id.content));
        // The effect is kept as a file named ROCKET_GIF under sSaveDir.
        assertTrue(new File(SoraApplication.sSaveDir, SoraApplication.ROCKET_GIF).isFile());
        // Same gift, but rid is 9999 rather than this room: it must not be shown, or the name
        // would change from 观众甲 to 观众丙 and the check below would fail.
        chat.push(room, "spbc", "sn", "观众丙", "dn", "x", "gn", "火箭", "es", "1", "gfid", "59", "drid", room, "rid", "9999", "bgl", "1");
        Await.settle(500);
        chat.push(room, "spbc", "sn", "观众乙", "dn", "x", "gn", "火箭", "es", "1", "gfid", "59", "drid", room, "rid", room, "bgl", "1");
        Await.until(() -> !"观众甲".equals(text(screen, R.id.name)));
        assertEquals("观众乙", text(screen, R.id.name));
        // Two gifts were shown but only one download was made, so the second play did not fetch
        // the effect again.
        assertEquals(1, effectDownloads.get());
    }

    @Test
    public void aRefusedRtmpListEndsAtTheSummaryWithTheReason() throws Exception {
        portrait.cover(api.streamer).status = 1;
        // A live_ban entry in the streamer's profile; its text is the reason the screen must
        // toast.
        api.streamer.profile.put("live_ban", "直播间因违规被封禁");
        try {
            StartLiveSettingsActivity2 settings = openSettings();
            tap(settings, R.id.setting_start_live);
            Await.until(settings::isFinishing);
            // Skips the guide so the screen needs no tap.
            UserSession.getInstance().setCameraPortrait(false);
            final Activity screen = Robolectric.buildActivity(RecorderCameraActivity_portrait18.class,
                    shadowOf(settings).getNextStartedActivity()).setup().get();
            // The screen closes by itself, toasts the reason and opens the portrait summary, and
            // the room state stays at "0".
            Await.until(screen::isFinishing);
            assertTrue(ShadowToast.showedToast("直播间因违规被封禁"));
            assertEquals(LiveSummaryActivity_port.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertEquals("0", api.streamer.room.state);
        } finally {
            // Removed even on failure, since the profile is shared with the other tests.
            api.streamer.profile.remove("live_ban");
        }
    }

    @Test
    public void stoppingOpensTheSummary() throws Exception {
        portrait.cover(api.streamer).status = 1;
        final RecorderCameraActivity_portrait18 screen = goLive(openSettings(), true);
        Await.until(() -> "1".equals(text(screen, R.id.txtLiveCount)));
        // Exit and then confirm: the room goes to state "2" and its chat client count falls to 0.
        tap(screen, R.id.btn_exit);
        confirm();
        Await.until(() -> "2".equals(api.streamer.room.state) && chat.clients(api.streamer.room.id) == 0);
        assertFalse(screen.recorder.isRecording());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveSummaryActivity_port.class.getName(), next.getComponent().getClassName());
        Activity summary = Robolectric.buildActivity(LiveSummaryActivity_port.class, next).setup().get();
        // The summary shows the live's peak audience of 1 and the anchor name.
        assertEquals("1", text(summary, R.id.txt_maxAudienceCount));
        assertEquals("主播", text(summary, R.id.txt_anchorName));
    }
}
