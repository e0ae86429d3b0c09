package com.dy.live;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dy.live.adapter.ValueArrayAdapter;
import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.UserBean;
import com.dy.live.manager.UserSession;
import com.dy.live.util.RecorderParam;
import com.dy.helper.AssistIndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.bartwell.exfilepicker.ExFilePickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends StandInTest {

    /** A phone with a back and a front camera (one size too big to offer) and an H.264 encoder. */
    @Before
    public void phone() {
        // Because facing is set to the id, camera 0 is back-facing (CAMERA_FACING_BACK is 0) and
        // camera 1 is front-facing.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
            Camera camera = Camera.open(id);
            // The lists include 2560x1440 and 60 fps, which the camera page test expects to be
            // left out of what it offers.
            camera.getParameters().set("preview-size-values", "640x480,1280x720,1920x1080,2560x1440");
            camera.getParameters().set("preview-frame-rate-values", "15,20,25,30,60");
            // Each camera is released after its parameters are set, so the app can open it later.
            camera.release();
        }
        addAvcEncoder();
    }

    static MainActivity loggedInMain() throws Exception {
        LiveHttpApi.getInstance().setToken(api.streamer.token);
        LiveHttpApi.getInstance().getServerTime(true);
        // The profile goes through JSON into a UserBean, so the session holds the fields as a
        // server reply would carry them.
        UserSession.getInstance().saveUserInfo(JSON.parseObject(api.streamer.profile.toJSONString(), UserBean.class));
        // The count is read before main is built, so the wait below ends only once this screen has
        // requested its room.
        final int loads = api.hits("/my_room");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> api.hits("/my_room") > loads);
        return main;
    }

    /** The main screen once it shows the room. */
    static MainActivity shownMain() throws Exception {
        final MainActivity main = loggedInMain();
        // The room id label fills in only after the room reply is shown, so waiting on it means
        // the room data is on screen.
        Await.until(() -> !text(main, R.id.txt_roomID).isEmpty());
        return main;
    }

    @Test
    public void mainScreenShowsTheRoomAndItsButtonsOpenTheirScreens() throws Exception {
        // Fans and weight are set before the screen loads its room. The labels then show 2345 and
        // 67.
        api.streamer.room.fans = 2345;
        api.streamer.room.owerWeight = 67;
        File avatar = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", avatar);
        api.streamer.profile.put("avatar", "{\"middle\":\"file://" + avatar.getPath() + "\"}");
        MainActivity main = shownMain();
        Await.until(() -> SoraApplication.getInstance().getAvatar().getWidth() == 40);
        assertEquals("主播", text(main, R.id.txt_NickName));
        assertEquals("示例直播间", text(main, R.id.txt_roomName));
        assertEquals("房间号：1001", text(main, R.id.txt_roomID));
        assertEquals("粉丝：2345", text(main, R.id.txt_FansNumber));
        assertEquals("体重：67", text(main, R.id.txt_fishWeight));
        assertEquals("1001", SoraApplication.getInstance().getRoom().getId());

        // The guide layer shows on the first start and hides when tapped. The last lines of this
        // test show that it stays hidden on a later start.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_guide_layer).getVisibility());
        click(main, R.id.layout_guide_layer);
        assertEquals(View.GONE, main.findViewById(R.id.layout_guide_layer).getVisibility());

        click(main, R.id.img_Avatar);
        assertEquals(UserCenterActivity.class.getName(), next(main));
        click(main, R.id.btn_live_assist);
        assertEquals(AssistIndexActivity.class.getName(), next(main));
        click(main, R.id.btn_room_settings);
        assertEquals(LiveRoomSettingsActivity.class.getName(), next(main));
        click(main, R.id.title_layout);
        Intent title = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangeRoomTitleActivity.class.getName(), title.getComponent().getClassName());
        // Delivers an OK result carrying newRoomTitle, as if ChangeRoomTitleActivity had returned
        // it. The room name label updates from that result.
        shadowOf(main).receiveResult(title, Activity.RESULT_OK, new Intent().putExtra("newRoomTitle", "新的直播间标题"));
        assertEquals("新的直播间标题", text(main, R.id.txt_roomName));

        // The two tabs move the settings pager: screen settings to page 1, camera settings to page
        // 0.
        click(main, R.id.txt_ScreenSettings);
        assertEquals(1, main.vpMainSettings.getCurrentItem());
        click(main, R.id.txt_CameraSettings);
        assertEquals(0, main.vpMainSettings.getCurrentItem());

        // The first back press only shows a warning toast. The second finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        MainActivity again = shownMain();
        assertEquals("the guide shows once", View.GONE, again.findViewById(R.id.layout_guide_layer).getVisibility());
    }

    @Test
    public void roomNotActivatedOrClosedByForceShowsItsNoticeThenExits() throws Exception {
        // A /my_room reply refused with code 102, and later with 604, each shows its own notice,
        // and confirming the notice finishes main. A failed request only shows a toast, and main
        // stays open.
        api.refuseNext("/my_room", 102, "房间未激活");
        MainActivity main = loggedInMain();
        confirmNotice("房间未激活,请到网站个人中心激活直播间");
        assertTrue(main.isFinishing());

        api.refuseNext("/my_room", 604, "房间已关闭");
        main = loggedInMain();
        confirmNotice("您的直播间已被关闭");
        assertTrue(main.isFinishing());

        api.failNext("/my_room", 1);
        main = loggedInMain();
        Await.until(() -> ShadowToast.showedToast("网络请求错误"));
        assertFalse(main.isFinishing());

        // A session the server no longer knows: the app's token message, and the app stays.
        LiveHttpApi.getInstance().setToken("expired");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> ShadowToast.showedToast("token不正确或者已过期"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aUserWhoIsNotLoggedInIsSentToLogin() {
        // With no token, main finishes and starts login without making any room request, so the
        // /my_room count stays the same.
        LiveHttpApi.getInstance().setToken(null);
        int roomLoads = api.hits("/my_room");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(main));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(roomLoads, api.hits("/my_room"));
    }

    @Test
    public void cameraPageKeepsItsSettingsAndStartsTheChosenMode() throws Exception {
        MainActivity main = shownMain();
        View camera = page(main, 0);
        // The camera reports 2560x1440 and 60 fps, but the page offers neither.
        assertEquals(Arrays.asList("640x480", "1280x720", "1920x1080"), offered(camera, R.id.spResolution));
        assertEquals(Arrays.asList("15", "20", "25", "30"), offered(camera, R.id.spFPS));
        choose(camera, R.id.spResolution, "1920x1080");
        assertEquals("1920x1080", text(camera, R.id.spResolution));
        choose(camera, R.id.spFPS, "25");
        choose(camera, R.id.spBps, "1600");
        click(camera, R.id.toggle_recorder_video);
        choose(camera, R.id.spStorageLeft, "500");
        String path = pickSavePath(main, camera, "clips");
        // Finishing main and building a new one shows that every choice, including the save path,
        // survives a restart.
        main.finish();

        main = shownMain();
        camera = page(main, 0);
        assertEquals("1920x1080", text(camera, R.id.spResolution));
        assertEquals("25", text(camera, R.id.spFPS));
        assertEquals("1600", text(camera, R.id.spBps));
        assertEquals("500", text(camera, R.id.spStorageLeft));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.savePathLayout).getVisibility());
        assertEquals(path, text(camera, R.id.tv_save_path));

        // In the default mode, fire opens RecorderCameraActivity18. After portrait mode is chosen,
        // the resolution becomes 368x640 and fire opens StartLiveSettingsActivity2.
        click(camera, R.id.fire);
        assertEquals(RecorderCameraActivity18.class.getName(), next(main));
        click(camera, R.id.layout_mode_port);
        assertEquals("368x640", text(camera, R.id.spResolution));
        click(camera, R.id.fire);
        assertEquals(StartLiveSettingsActivity2.class.getName(), next(main));

        // sNetworkType is static and read when a new main builds its page. With 2 the frame rates
        // are capped at 20, and with 1 the full list returns.
        SoraApplication.sNetworkType = 2;
        assertEquals("on a mobile network the low preset caps the frame rate",
                Arrays.asList("15", "20"), offered(page(shownMain(), 0), R.id.spFPS));
        SoraApplication.sNetworkType = 1;
        assertEquals(Arrays.asList("15", "20", "25", "30"), offered(page(shownMain(), 0), R.id.spFPS));
    }

    @Test
    public void screenPageKeepsItsSettingsAndFireOpensTheScreenRecorder() throws Exception {
        MainActivity main = shownMain();
        click(main, R.id.txt_ScreenSettings);
        View screen = page(main, 1);
        choose(screen, R.id.spResolution, "1920x1080");
        // The screen page offers 28 fps, which the camera page's list does not contain.
        choose(screen, R.id.spFPS, "28");
        choose(screen, R.id.spBps, "2000");
        click(screen, R.id.toggle_recorder_video);
        String path = pickSavePath(main, screen, "screen");
        main.finish();

        main = shownMain();
        click(main, R.id.txt_ScreenSettings);
        screen = page(main, 1);
        assertEquals("1920x1080", text(screen, R.id.spResolution));
        assertEquals("28", text(screen, R.id.spFPS));
        assertEquals("2000", text(screen, R.id.spBps));
        assertEquals(path, text(screen, R.id.tv_save_path));

        click(screen, R.id.fire);
        assertEquals(RecorderScreenActivity.class.getName(), next(main));
    }

    static void confirmNotice(final String text) throws Exception {
        // The wait ends only when the latest dialog is showing with exactly this content text.
        // Then its confirm button is pressed.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
    }

    @Test
    public void aCameraThatDoesNotOpenIsRefusedAndTheRoomStillShows() throws Exception {
        // The cameras are cleared, and RecorderParam's static instance is reset by reflection so
        // that it is rebuilt without cameras instead of being reused from an earlier test.
        ShadowCamera.clearCameraInfo();
        Field cameras = RecorderParam.class.getDeclaredField("instance");
        cameras.setAccessible(true);
        cameras.set(null, null);
        try {
            MainActivity main = shownMain();
            View camera = page(main, 0);
            click(camera, R.id.fire);
            // The content_text id comes from the SweetAlert library's R, not the app's R, because
            // the refusal is a SweetAlert dialog.
            assertEquals("相机打开失败，请检查相机权限", ((TextView) ShadowDialog.getLatestDialog()
                    .findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
            assertNull(shadowOf(main).getNextStartedActivity());
            main.finish();

            main = shownMain();
            assertEquals(api.streamer.room.name, text(main, R.id.txt_roomName));
        } finally {
            // The next test is a new start of the app on a phone with its cameras.
            cameras.set(null, null);
            SoraApplication.sStatusFlag = false;
        }
    }

    static View page(MainActivity main, int index) {
        // Idling first lets the pager attach its fragments. FragmentPagerAdapter tags each
        // fragment as android:switcher:<pager id>:<index>.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_main_settings + ":" + index).getView();
    }

    static String text(Activity activity, int id) {
        // Going through the decor view lets the View overload serve activities too.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View root, int id) {
        click(root.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        // Idling after the click runs the work the click posted, as LoginTest.click does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String next(Activity activity) {
        // Takes the intent, so a second call returns the next one. If no screen was started there
        // is no intent, and the call fails.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens a settings picker and taps the row showing value. */
    static void choose(View page, int spinner, String value) {
        ListView list = openPicker(page, spinner);
        // The row is found by its shown value, and that position is used both as the position and
        // as the id of the click.
        int position = ((ValueArrayAdapter) list.getAdapter()).getPosition(value);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> offered(View page, int spinner) {
        ListView list = openPicker(page, spinner);
        ValueArrayAdapter adapter = (ValueArrayAdapter) list.getAdapter();
        List<String> values = new ArrayList<String>();
        // Items are turned into strings with String.valueOf, so numeric values compare with text
        // such as "15".
        for (int i = 0; i < adapter.getCount(); i++) values.add(String.valueOf(adapter.getItemAt(i)));
        // Dismissing the picker keeps it from being the latest dialog when the next picker opens.
        ShadowDialog.getLatestDialog().dismiss();
        return values;
    }

    static ListView openPicker(View page, int spinner) {
        click(page, spinner);
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
    }

    /** Long-presses the save path and picks a new folder in the file picker. */
    static String pickSavePath(MainActivity main, View page, String folder) {
        File picked = new File(Environment.getExternalStorageDirectory(), folder);
        // mkdirs must return true, so the folder must not exist yet. Each test therefore uses its
        // own folder name.
        assertTrue(picked.mkdirs());
        // The long press starts the file picker for a result. Its intent builds a real picker
        // activity.
        page.findViewById(R.id.tv_save_path).performLongClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ExFilePickerActivity.class.getName(), request.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(ExFilePickerActivity.class, request).setup().get();
        // The folder list is the first child of the picker's content view. The row whose item
        // equals the folder name is clicked.
        ListView folders = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < folders.getCount(); i++) {
            if (folder.equals(folders.getItemAtPosition(i))) folders.performItemClick(null, i, i);
        }
        // The picker's result code and intent are passed back to main as its activity result. The
        // returned path is what the save path label should then show.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picked.getPath();
    }
}
