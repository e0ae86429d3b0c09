/*
 * Drives the room settings screen and the three editors it opens for a result: title (request
 * 101), notice (102) and category (103), against the test API server. Each test opens an editor
 * with a click and takes it from the settings screen's next started activity through editor. The
 * test then acts on the editor and hands its result back with returnFrom. The Before step gives
 * the application a room whose name is older than the server's, so waiting for the server's name
 * shows that the screen refreshed from the server.
 */
package com.dy.live;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.bean.SecondCateGoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;
import standin.RoomSettingsEndpoints;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoomSettingsTest extends StandInTest {

    /**
     * Built fresh in the Before step for each test; editor and returnFrom work on it.
     */
    LiveRoomSettingsActivity settings;

    /**
     * A logged-in streamer whose room plays 英雄联盟-排位赛, on the room settings screen; the app's
     * copy of the room name is older than the server's, which the screen shows.
     */
    @Before
    public void openSettings() throws Exception {
        LiveHttpApi.getInstance().setToken(api.streamer.token);
        LiveHttpApi.getInstance().getServerTime(true);
        // Sets the server's category first so the app's copy below matches it.
        api.streamer.room.gameName = "英雄联盟";
        api.streamer.room.childName = "排位赛";
        RoomBean room = new RoomBean();
        room.setId(api.streamer.room.id);
        room.setName("旧的房间标题");
        room.setGameName(api.streamer.room.gameName);
        room.setChildName(api.streamer.room.childName);
        ((SoraApplication) RuntimeEnvironment.getApplication()).setRoom(room);
        settings = Robolectric.buildActivity(LiveRoomSettingsActivity.class).setup().get();
        // Waits for the notice text and for the server's room name to replace the older one set
        // above.
        Await.until(() -> !text(settings, R.id.txt_roomBillBoard).isEmpty()
                && text(settings, R.id.txt_roomName).equals(api.streamer.room.name));
        assertEquals("1001", text(settings, R.id.txt_roomID));
        // The category button joins the game and child names with a hyphen.
        assertEquals("英雄联盟-排位赛", text(settings, R.id.change_category_btn));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks as a finger would: only an enabled view. */
    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Fails on a disabled view rather than clicking it.
        assertTrue(view.isEnabled());
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The editor the settings screen opened for a result with requestCode. */
    <T extends Activity> T editor(Class<T> type, int requestCode) {
        // Takes the next activity the settings screen started for a result and checks its class
        // and request code before building it from that intent.
        ShadowActivity.IntentForResult next = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** Hands the finished editor's result back to the settings screen. */
    void returnFrom(Activity editor) {
        // Only a finished editor has a final result; the editor's own intent tells the settings
        // screen which request the result answers.
        assertTrue(editor.isFinishing());
        shadowOf(settings).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
    }

    @Test
    public void titleIsCheckedReviewedAndComesBack() throws Exception {
        click(settings, R.id.txt_roomName);
        final ChangeRoomTitleActivity title = editor(ChangeRoomTitleActivity.class, 101);
        // The editor loads the server's current name, not the app's older copy.
        Await.until(() -> text(title, R.id.edt_roomName).equals("示例直播间"));

        // "  abcd " is seven characters but only four once trimmed, so the 5-to-18 check ignores
        // the outer spaces and refuses it.
        type(title, R.id.edt_roomName, "  abcd ");
        click(title, R.id.commit);
        assertEquals("房间标题需为5到18个字", ShadowToast.getTextOfLatestToast());
        type(title, R.id.edt_roomName, "");
        click(title, R.id.commit);
        assertEquals("房间标题不能为空", ShadowToast.getTextOfLatestToast());
        // Both rejections happen before any setNewRoomName request.
        assertEquals(0, api.hits("setNewRoomName"));

        // The next title request is refused with a JSON body, whose msg the editor shows as the
        // toast.
        api.refuseNext("setNewRoomName", 1, "{\"msg\":\"标题含有违禁词\"}");
        type(title, R.id.edt_roomName, "今晚排位冲分");
        click(title, R.id.commit);
        Await.until(() -> "标题含有违禁词".equals(ShadowToast.getTextOfLatestToast()));
        // A refused title keeps the editor open for another try.
        assertFalse(title.isFinishing());

        // The same text sent again is accepted, since the refusal has been used up.
        click(title, R.id.commit);
        Await.until(title::isFinishing);
        assertEquals("新标题已提交审核", ShadowToast.getTextOfLatestToast());
        returnFrom(title);
        // The settings screen shows the submitted title at once, taken from the returned result.
        assertEquals("今晚排位冲分", text(settings, R.id.txt_roomName));

        // Opened again while under review: the name in force, and the new one's review status.
        click(settings, R.id.txt_roomName);
        final ChangeRoomTitleActivity again = editor(ChangeRoomTitleActivity.class, 101);
        Await.until(() -> again.findViewById(R.id.txt_is_checking).getVisibility() == View.VISIBLE);
        assertEquals("新标题“今晚排位冲分”正在审核中", text(again, R.id.txt_is_checking));
        // The edit field keeps the name in force while the new one is in review.
        assertEquals("示例直播间", text(again, R.id.edt_roomName));

        // Once the review has passed, the settings screen shows the new name from the server.
        final LiveRoomSettingsActivity later = Robolectric.buildActivity(LiveRoomSettingsActivity.class).setup().get();
        Await.until(() -> text(later, R.id.txt_roomName).equals("今晚排位冲分"));
        assertEquals("今晚排位冲分", api.streamer.room.name);
    }

    @Test
    public void aRefusedTitleIsShownAsRefusedAndTheOldNameStays() throws Exception {
        // The server's name before the change, which must survive.
        final String name = api.streamer.room.name;
        click(settings, R.id.txt_roomName);
        final ChangeRoomTitleActivity title = editor(ChangeRoomTitleActivity.class, 101);
        type(title, R.id.edt_roomName, "今晚的排位冲分");
        click(title, R.id.commit);
        Await.until(title::isFinishing);
        for (ApiServer.Endpoints part : api.parts) {
            // Marks this streamer's pending title review as "2" in the room settings endpoints;
            // the editor shows this as refused.
            if (part instanceof RoomSettingsEndpoints) ((RoomSettingsEndpoints) part).reviews.get(api.streamer.username).status = "2";
        }

        // Opened twice, so reading the refused status once does not clear it.
        for (int read = 0; read < 2; read++) {
            click(settings, R.id.txt_roomName);
            final ChangeRoomTitleActivity again = editor(ChangeRoomTitleActivity.class, 101);
            Await.until(() -> again.findViewById(R.id.txt_is_checking).getVisibility() == View.VISIBLE);
            assertEquals("新标题“今晚的排位冲分”审核未通过", text(again, R.id.txt_is_checking));
            assertEquals(name, text(again, R.id.edt_roomName));
        }
        final LiveRoomSettingsActivity later = Robolectric.buildActivity(LiveRoomSettingsActivity.class).setup().get();
        Await.until(() -> text(later, R.id.txt_roomName).equals(name));
        // The server still holds the old name.
        assertEquals(name, api.streamer.room.name);
    }

    @Test
    public void noticeRefusesEmptyAndUnchangedThenIsSaved() throws Exception {
        assertEquals("欢迎来到直播间", text(settings, R.id.txt_roomBillBoard));
        click(settings, R.id.txt_roomBillBoard);
        final ChangeRoomBillboardActivity notice = editor(ChangeRoomBillboardActivity.class, 102);
        Await.until(() -> text(notice, R.id.edt_roomBillboard).equals("欢迎来到直播间"));

        // Committing the unchanged notice is refused before any request.
        click(notice, R.id.commit);
        assertEquals("内容未修改", ShadowToast.getTextOfLatestToast());
        type(notice, R.id.edt_roomBillboard, "");
        click(notice, R.id.commit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Neither rejection reached update_room_show_details.
        assertEquals(0, api.hits("update_room_show_details"));

        type(notice, R.id.edt_roomBillboard, "每晚八点开播");
        click(notice, R.id.commit);
        Await.until(notice::isFinishing);
        assertEquals("公告修改成功", ShadowToast.getTextOfLatestToast());
        returnFrom(notice);
        // The settings screen takes the new notice from the editor's result.
        assertEquals("每晚八点开播", text(settings, R.id.txt_roomBillBoard));

        // A new settings screen also shows the saved notice.
        final LiveRoomSettingsActivity later = Robolectric.buildActivity(LiveRoomSettingsActivity.class).setup().get();
        Await.until(() -> text(later, R.id.txt_roomBillBoard).equals("每晚八点开播"));
    }

    @Test
    public void categoryIsPickedThroughThreeLevelsAndGoStartOpensTheCamera() throws Exception {
        click(settings, R.id.change_category_btn);
        final ChangeLiveCategoryActivity category = editor(ChangeLiveCategoryActivity.class, 103);
        assertEquals("英雄联盟-排位赛", text(category, R.id.txt_currentCategory));
        final ListView first = (ListView) category.findViewById(R.id.list_category_level1);
        final ListView second = (ListView) category.findViewById(R.id.list_category_level2);
        // Ready once the second list holds the children of top-level entry 0, starting with 英雄联盟.
        Await.until(() -> second.getAdapter() != null && tag(second, 0).equals("英雄联盟"));
        assertEquals(3, first.getAdapter().getCount());

        // A tag without children is set at once, with no third level.
        pick(first, 2);
        // Top-level entry 2 lists 户外 first, and its entry 1 is 颜值.
        Await.until(() -> tag(second, 0).equals("户外"));
        pick(second, 1);
        Await.until(() -> text(category, R.id.txt_currentCategory).equals("颜值"));
        assertEquals("颜值", api.streamer.room.gameName);
        // With no third level, the child name is sent empty.
        assertEquals("", api.streamer.room.childName);

        // A tag with children opens the third level; its pick is sent with the tag.
        pick(first, 0);
        Await.until(() -> tag(second, 0).equals("英雄联盟"));
        pick(second, 0);
        // Second-level entry 0 has children, so the third level appears, headed by its name.
        Await.until(() -> category.findViewById(R.id.thirdlayout).getVisibility() == View.VISIBLE);
        assertEquals("英雄联盟", text(category, R.id.txt_second));
        // Third-level entry 1 is 大乱斗, which is sent together with 英雄联盟.
        pick((ListView) category.findViewById(R.id.listview), 1);
        Await.until(() -> text(category, R.id.txt_currentCategory).equals("大乱斗"));
        assertEquals("英雄联盟", api.streamer.room.gameName);
        assertEquals("大乱斗", api.streamer.room.childName);
        assertEquals("房间信息修改成功，更新会有1~2分钟延迟", ShadowToast.getTextOfLatestToast());
        // The result intent carries the picked tag's id, 11 here.
        assertEquals("11", shadowOf(category).getResultIntent().getStringExtra("tagID"));

        // Closing finishes the editor so its result can be returned.
        click(category, R.id.btnClose);
        returnFrom(category);
        assertEquals("大乱斗", text(settings, R.id.change_category_btn));
        final LiveRoomSettingsActivity reopened = Robolectric.buildActivity(LiveRoomSettingsActivity.class).setup().get();
        // A settings screen opened afterwards also shows the new category.
        assertEquals("大乱斗", text(reopened, R.id.change_category_btn));

        // The settings screen hands over to the camera screen and closes itself.
        click(settings, R.id.btn_goStart);
        assertEquals(RecorderCameraActivity18.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    static String tag(ListView list, int position) {
        // Reads the tag name of the item at position, which must be a SecondCateGoryBean.
        return ((SecondCateGoryBean) list.getAdapter().getItem(position)).getTag_name();
    }

    static void pick(ListView list, int position) {
        // Clicks the position with no view, then runs what the click posted.
        list.performItemClick(null, position, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
