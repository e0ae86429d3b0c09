/*
 * Drives the live-assist screens end to end under Robolectric, against the API server that
 * StandInTest provides and tests here prime directly. A test logs in through openMain, reaches the
 * assist index through openIndex, then taps views and uses Await.until to wait for text that
 * arrives over the network. build records every ActivityController in screens so that closeScreens
 * can tear the screens down after each test, and newStart puts the room back on air before each
 * one. startServers finds the lottery endpoints once and shares them through stand. texts and rows
 * turn views into strings to compare, while record, page and call reach into the gift helper's
 * WebView and its script bridge.
 */
package com.dy.helper;

import com.dy.live.StandInTest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dy.live.Await;
import com.dy.live.LoginActivity;
import com.dy.live.MainActivity;
import com.dy.live.R;
import com.dy.live.base.SoraApplication;
import com.sevenheaven.iosswitch.ShSwitchView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.dy.live.DeviceBitmapFactory;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.ApiServer;
import standin.LotteryEndpoints;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceBitmapFactory.class)
public class HelperToolsTest extends StandInTest {

    /**
     * The LotteryEndpoints found among api.parts in startServers; the lottery tests seed gifts
     * with give and read lotteries from it. It stays null if no part has that type.
     */
    static LotteryEndpoints stand;
    /**
     * Read once when the class loads; chat pushes and gifts for the helpers go to this id, and a
     * gift sent to another id, as "1999" in the lottery test, falls outside the room.
     */
    static final String ROOM = api.streamer.room.id;

    @BeforeClass
    public static void startServers() throws Exception {
        // Two gift types are priced "100" and "6000"; gift messages carrying gfid 2 are expected
        // to show under the second name, to vibrate and to float above the chat.
        api.streamer.room.gifts.add(JSONObject.parseObject("{id:1,type:1,pc:'100',name:'鱼丸'}"));
        api.streamer.room.gifts.add(JSONObject.parseObject("{id:2,type:2,pc:'6000',name:'火箭'}"));
        // When several parts are LotteryEndpoints, the last one wins.
        for (ApiServer.Endpoints part : api.parts) {
            if (part instanceof LotteryEndpoints) stand = (LotteryEndpoints) part;
        }
    }

    /** Each test starts with the room live. */
    @Before
    public void newStart() {
        // Needed because indexRefreshesTheRoomAndOpensEachTool sets the state to "0", and screens
        // shared later read the same room object.
        api.streamer.room.state = "1";
    }

    /** The screens a test opened, closed at its end (which ends their connections and timers). */
    static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @After
    public void closeScreens() {
        // Walks backwards so the most recently opened screen closes first. Screens a test already
        // destroyed itself, such as the first chat helper, are skipped so that they are not taken
        // through pause, stop and destroy twice.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) screens.get(i).pause().stop().destroy();
        }
        // The list is static, so clearing it keeps one test's controllers out of the next test's
        // teardown.
        screens.clear();
    }

    /**
     * Every screen opened through open, openMain or pick goes through here, which is what puts it
     * on the teardown list.
     */
    static <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
        return controller;
    }

    /** Logs in as the streamer; the main screen once it has the room. */
    static Activity openMain() throws Exception {
        // setup takes the screen through create, start, resume and visible, so the login views
        // exist before they are filled in.
        Activity login = build(LoginActivity.class, null).setup().get();
        ((EditText) login.findViewById(R.id.editUserName)).setText("streamer");
        ((EditText) login.findViewById(R.id.editUserPwd)).setText("123456");
        // The login runs against the server and starts MainActivity asynchronously, so open waits
        // for that start before it builds the main screen.
        login.findViewById(R.id.btnLogin).performClick();
        Activity main = open(login, MainActivity.class);
        // openIndex compares against this room later, so it must already be loaded.
        Await.until(() -> SoraApplication.getInstance().getRoom() != null);
        return main;
    }

    static AssistIndexActivity openIndex(Activity main) throws Exception {
        // The room held before the tap; the wait below passes only once the index holds a
        // different room object, which means its own fetch has replaced the cached one and
        // reflects the current state.
        Object cached = SoraApplication.getInstance().getRoom();
        main.findViewById(R.id.btn_live_assist).performClick();
        AssistIndexActivity index = open(main, AssistIndexActivity.class);
        Await.until(() -> index.roomBean != cached);
        return index;
    }

    /**
     * Waits for from to start type, then builds the screen from that very intent so its extras
     * carry over.
     */
    static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
        return build(type, next(from, type)).setup().get();
    }

    static Intent next(Activity from, Class<?> type) throws Exception {
        // Polls until a start is pending; peek leaves it queued, and getNext below consumes it so
        // the following call sees only later starts.
        Await.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when the screen started something other than type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A tap, and what it posted (a tap takes longer than one frame). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work the tap posted to the main looper, so its effects are visible when click
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The texts a view shows, in order. */
    static String texts(View view) {
        // A TextView yields its text plus "|"; a group yields the concatenation of its VISIBLE
        // children, skipping INVISIBLE and GONE ones; any other view yields "". For example, a row
        // holding TextViews "a" and "b" gives "a|b|".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Every row is built fresh with getView(i, null, list), so the output follows the adapter's
     * data rather than what is on screen; rows are separated by newlines.
     */
    static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return all.toString();
    }

    /**
     * Returns the first adapter position whose row text contains text; the error message lists
     * every row to show what was there instead.
     */
    static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        }
        throw new AssertionError(text + " not in " + rows(list));
    }

    /**
     * Pushes a chatmsg into ROOM. The uuid is "u-" followed by the text, which is why a reported
     * line is expected as "u-欢迎主播". The settings test varies level, rg and dlv across its lines to
     * check which ones the helper's filters hide.
     */
    static void chatLine(String uid, String name, String level, String rg, String dlv, String text) {
        chat.push(ROOM, "chatmsg", "Content", text, "nickName", name, "uid", uid, "level", level, "rg", rg,
                "pg", "1", "dlv", dlv, "dc", "", "bestDlv", "0", "medalLev", "0", "danma_uuid", "u-" + text);
    }

    /**
     * Advances the main looper's clock by that many seconds and runs every task that falls due in
     * that time.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void indexRefreshesTheRoomAndOpensEachTool() throws Exception {
        Activity main = openMain();
        // Taken off air before the index opens, so the index loads a room that is not live: the
        // chat card shows the not-on-live text and neither tool card takes taps.
        api.streamer.room.state = "0";
        AssistIndexActivity index = openIndex(main);
        assertEquals(index.getString(R.string.index_not_onLive), text(index, R.id.des_danmuHelper));
        assertFalse(index.findViewById(R.id.card_danmu_helper).isClickable());
        assertFalse(index.findViewById(R.id.card_lucky_helper).isClickable());

        // Back on air, a second index loads the live room, shows both tool descriptions and
        // enables the chat card.
        api.streamer.room.state = "1";
        index = openIndex(main);
        assertEquals(index.getString(R.string.index_danmuHelper_des), text(index, R.id.des_danmuHelper));
        assertEquals(index.getString(R.string.index_lottery_des), text(index, R.id.des_lottery));
        assertTrue(index.findViewById(R.id.card_danmu_helper).isClickable());
        // The history link must start LuckyUserHistoryActivity, which next asserts.
        click(index, R.id.luck_user_history);
        next(index, LuckyUserHistoryActivity.class);
    }

    @Test
    public void chatHelperShowsTheRoomsChatGiftsCountAndTime() throws Exception {
        // The show began 3725 s ago, which is 1 h 2 min 5 s, so the live time reads "1:02".
        api.streamer.room.showTime = System.currentTimeMillis() / 1000 - 3725;
        AssistIndexActivity index = openIndex(openMain());
        click(index, R.id.card_danmu_helper);
        // The controller is kept so the test can destroy this first helper itself further down.
        ActivityController<DanmuHelperActivity> first = build(DanmuHelperActivity.class,
                next(index, DanmuHelperActivity.class)).setup();
        DanmuHelperActivity helper = first.get();
        Await.until(() -> "1".equals(text(helper, R.id.helper_LiveCount)));
        assertEquals("1:02", text(helper, R.id.liveTimeLong));
        chatLine("21", "小明", "5", "1", "0", "主播好");
        Await.until(() -> rows(helper.helperDanmuList).contains("小明:主播好"));
        // A "danmu" message, which has no dlv or medal fields, must reach the list just like a
        // chatmsg.
        chat.push(ROOM, "danmu", "Content", "弹幕刷起来", "nickName", "刷屏的兔", "uid", "805",
                "level", "5", "rg", "1", "pg", "1", "danma_uuid", "d-805");
        Await.until(() -> rows(helper.helperDanmuList).contains("刷屏的兔:弹幕刷起来"));

        // Vibration is switched on before the gift arrives; the gift with gfid 2 is then expected
        // to give the pattern 100, 400, 100, 400.
        click(helper, R.id.toggle_vibrate);
        chat.push(ROOM, "gift", "sid", "22", "src_ncnm", "小红", "level", "8", "gfid", "2", "hits", "1", "rg", "1", "pg", "1", "ic", "");
        Await.until(() -> rows(helper.helperGiftList).contains("小红:赠送了火箭"));
        Vibrator vibrator = (Vibrator) helper.getSystemService(Context.VIBRATOR_SERVICE);
        Await.until(() -> shadowOf(vibrator).getPattern() != null);
        assertArrayEquals(new long[]{100, 400, 100, 400}, shadowOf(vibrator).getPattern());
        // the luxury gift floats above the chat for 15 s
        Await.until(() -> rows(helper.helperGiftFloatList).contains("小红:赠送了火箭"));

        // The rotate tip appears within 5 s of looper time, and tapping its first child hides it
        // one second later.
        idle(5);
        assertTrue(texts(helper.orientationTipLayout).contains(helper.getString(R.string.label_rotate_tip)));
        helper.orientationTipLayout.getChildAt(0).performClick();
        idle(1);
        assertEquals(View.GONE, helper.orientationTipLayout.getVisibility());

        // This waits on real time rather than looper time: the float's 15 s expiry, plus half a
        // second.
        Thread.sleep(15500);
        // the expiry timer leaves the list to the main thread, where its adapter reads it
        assertEquals(1, helper.giftFloatBeans.size());
        Await.until(() -> helper.helperGiftFloatList.getAdapter().getCount() == 0);
        assertEquals(View.INVISIBLE, helper.helperGiftFloatList.getVisibility());

        // The first helper is closed so that a second one can be opened from the same index.
        first.pause().stop().destroy();
        click(index, R.id.card_danmu_helper);
        DanmuHelperActivity again = open(index, DanmuHelperActivity.class);
        // This runs 6 s of looper time, past the 5 s after which the first helper showed its tip,
        // yet the second helper adds no tip children.
        idle(6);
        assertEquals(0, again.orientationTipLayout.getChildCount());
    }

    /** A tap on the field (it takes the focus), then the text. */
    static void type(Activity screen, int id, String text) {
        // Both the view and the screen's shadow are given focus, for code that checks which field
        // has focus before it reacts to the text.
        screen.findViewById(id).requestFocus();
        shadowOf(screen).setCurrentFocus(screen.findViewById(id));
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks the day in the date dialog the first view opens, then the time in the second's. */
    static void pickTime(Activity screen, int day, int time, Calendar at) {
        // The click opens a DatePickerDialog; the latest dialog is set to the date in at and
        // confirmed with its positive button.
        click(screen, day);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Passing 0 as time means no time view: only the date is picked.
        if (time == 0) return;
        click(screen, time);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The contact-type view R.id.sp opens a popup window, and the rows of that popup are returned.
     */
    static View contactRows(Activity setting) {
        click(setting, R.id.sp);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * The looper runs one second before the tap, then the test waits for the result panel rl7 and
     * confirms the winner.
     */
    static void draw(SelectLuckyUserActivity select) throws Exception {
        idle(1);
        click(select, R.id.select);
        Await.until(() -> select.rl7.getVisibility() == View.VISIBLE);
        click(select, R.id.confirm);
    }

    @Test
    public void lotteryIsSetDrawnAmongItsEntrantsAndKeptInHistory() throws Exception {
        // Gift times are in epoch seconds, like the server's.
        long now = System.currentTimeMillis() / 1000;
        // With a threshold of 200: 阿甲 has 300; 阿乙 has 100 + 150 = 250; 阿丙 has 100 and is left out;
        // 阿丁's 900 goes to room "1999". That leaves two entrants, shown as "2人".
        stand.give(ROOM, "51", "阿甲", 300, 0, now - 60);
        stand.give(ROOM, "52", "阿乙", 100, 0, now - 50);
        stand.give(ROOM, "52", "阿乙", 150, 0.5, now - 40);
        stand.give(ROOM, "53", "阿丙", 100, 0, now - 30);
        stand.give("1999", "54", "阿丁", 900, 0, now - 30);
        AssistIndexActivity index = openIndex(openMain());
        click(index, R.id.card_lucky_helper);
        LuckyUserSettingActivity setting = open(index, LuckyUserSettingActivity.class);
        // Tapping the switch turns repeat wins off, which the assert on set.repeat confirms.
        click(setting, R.id.allow_repeat);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickTime(setting, R.id.timer_begin, 0, yesterday);
        // The oversized value is replaced by "2", which the saved lottery holds as 200 silver.
        type(setting, R.id.num_1, "99999999999");
        type(setting, R.id.num_1, "2");
        click(setting, R.id.check_2);
        // Text that is only a space counts as no contact, and the finish tap answers with a toast.
        type(setting, R.id.connection, " ");
        click(setting, R.id.finish);
        assertEquals("请填写兑奖联系方式", ShadowToast.getTextOfLatestToast());
        idle(1);
        type(setting, R.id.connection, "12345");
        // Each contact type keeps its own text: the first row shows "12345"; switching to item_1
        // clears the field; after "wx-abc" is typed, switching back to item_2 restores "12345".
        View rows = contactRows(setting);
        assertEquals("12345", ((TextView) rows.findViewById(R.id.qq_tv)).getText().toString());
        rows.findViewById(R.id.item_1).performClick();
        assertEquals("微信", text(setting, R.id.sp));
        assertEquals("", text(setting, R.id.connection));
        type(setting, R.id.connection, "wx-abc");
        rows = contactRows(setting);
        assertEquals("wx-abc", ((TextView) rows.findViewById(R.id.weinxin_tv)).getText().toString());
        rows.findViewById(R.id.item_2).performClick();
        assertEquals("12345", text(setting, R.id.connection));
        click(setting, R.id.finish);

        SelectLuckyUserActivity select = open(setting, SelectLuckyUserActivity.class);
        // The lottery just saved is the newest in the list.
        LotteryEndpoints.Lottery set = stand.lotteries.get(stand.lotteries.size() - 1);
        assertEquals(200, set.silver);
        assertEquals(0, set.gold, 0);
        assertFalse(set.repeat);
        assertEquals("1", set.settings.get("contactType"));
        assertEquals("12345", set.settings.get("contactInfo"));
        Await.until(() -> "2人".equals(text(select, R.id.count_time_tv)));
        // Two draws with repeats off must pick both entrants, in either order; the newest winner
        // shows in luck_user_1 and the earlier one in luck_user_2.
        draw(select);
        String first = text(select, R.id.luck_user);
        draw(select);
        String second = text(select, R.id.luck_user);
        assertEquals(new HashSet<String>(Arrays.asList("阿甲", "阿乙")), new HashSet<String>(Arrays.asList(first, second)));
        assertEquals(second, text(select, R.id.luck_user_1));
        assertEquals(first, text(select, R.id.luck_user_2));
        idle(1);
        // A third draw finds nobody left, and the server still holds exactly two winners.
        click(select, R.id.select);
        Await.until(() -> "没有符合条件的观众了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, set.winners.size());

        // Four past lotteries, 1 to 4 days old, are put in front of the list, so the history pages
        // are expected to reach them.
        for (int i = 1; i <= 4; i++) {
            LotteryEndpoints.Lottery past = new LotteryEndpoints.Lottery();
            past.owner = "streamer";
            past.setTime = past.begin = past.end = now - i * 86400;
            past.settings = set.settings;
            past.winners.add(JSONObject.parseObject("{uid:60,nickname:'往期" + i + "'}"));
            stand.lotteries.add(0, past);
        }
        click(select, R.id.luck_user_history);
        LuckyUserHistoryActivity history = open(select, LuckyUserHistoryActivity.class);
        ListView list = history.listView.getRefreshableView();
        // The first page holds 9 rows: the current lottery first, under "今天", and past lotteries
        // up to 往期3 but not 往期4.
        Await.until(() -> list.getAdapter().getCount() == 4 + 5);
        String page = rows(list);
        assertTrue(page, page.startsWith("今天|") && page.contains("累计赠送鱼丸超过    200|累计赠送鱼翅超过    0|\n  观众： " + second + "|  口令： "));
        assertTrue(page, page.contains("往期3") && !page.contains("往期4"));
        // a failed pull asks for the same page again next time
        api.failNext("getLotteryHistory", 1);
        // This pull fails; the second pull then loads the next page, bringing the count to 11 and
        // 往期4 into view.
        history.listView.pullUpToRefresh();
        Await.until(() -> !history.listView.isRefreshing());
        history.listView.pullUpToRefresh();
        Await.until(() -> list.getAdapter().getCount() == 5 + 6);
        assertTrue(rows(list).contains("往期4"));

        // With a lottery running, the index card goes straight to the draw screen, which shows the
        // same winners in the same order.
        click(index, R.id.card_lucky_helper);
        SelectLuckyUserActivity running = open(index, SelectLuckyUserActivity.class);
        Await.until(() -> second.equals(text(running, R.id.luck_user_1)) && first.equals(text(running, R.id.luck_user_2)));
    }

    @Test
    public void lotteryNoticesCarryTheCountDownAndOldSettingsAreRefused() throws Exception {
        AssistIndexActivity index = openIndex(openMain());
        click(index, R.id.card_lucky_helper);
        LuckyUserSettingActivity setting = open(index, LuckyUserSettingActivity.class);
        // the start defaults to 05:00 today, after the end when run before 05:00
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Only the start date is picked; the end takes both a date and a time, 3 minutes from now.
        pickTime(setting, R.id.timer_begin, 0, yesterday);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MINUTE, 3);
        pickTime(setting, R.id.timer_end, R.id.timer_end_time, end);
        type(setting, R.id.connection, "12345");
        click(setting, R.id.finish);
        SelectLuckyUserActivity select = open(setting, SelectLuckyUserActivity.class);
        LotteryEndpoints.Lottery set = stand.lotteries.get(stand.lotteries.size() - 1);
        // The countdown reads 2 or 3 whole minutes plus seconds, depending on how long setup took.
        Await.until(() -> text(select, R.id.count_time_tv).matches("[23]分\\d+秒"));
        assertEquals("开奖倒计时：", text(select, R.id.count_time_title));
        // The select button offers three notices; sending one leaves two.
        assertEquals("发送公告（3）", text(select, R.id.select));
        click(select, R.id.select);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Await.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The notice is expected to carry the seconds left until the end, give or take 2 s.
        long countDown = set.end - System.currentTimeMillis() / 1000;
        assertTrue(set.notices + " against " + countDown, Math.abs(set.notices.get(0) - countDown) <= 2);
        Await.until(() -> "发送公告（2）".equals(text(select, R.id.select)));

        // a change made in the settings of a running lottery is kept when they are left
        click(select, R.id.setting);
        LuckyUserSettingActivity change = open(select, LuckyUserSettingActivity.class);
        // The repeat switch is flipped and the screen is left with back; a new draw screen's
        // settings must show it off.
        click(change, R.id.allow_repeat);
        click(change, R.id.back);
        click(index, R.id.card_lucky_helper);
        SelectLuckyUserActivity again = open(index, SelectLuckyUserActivity.class);
        click(again, R.id.setting);
        assertFalse(((ShSwitchView) open(again, LuckyUserSettingActivity.class).findViewById(R.id.allow_repeat)).isOn());

        // three hours later, the setting is too old to use
        int draws = api.hits("startLottery");
        // The stored setting time, in milliseconds, is moved 3 hours into the past.
        SoraApplication.getInstance().getSharedPreferences("lucky_user_set", Context.MODE_PRIVATE).edit().putLong("current_time", System.currentTimeMillis() - 3 * 3600 * 1000).commit();
        // (the screens opened above may toast their own polls meanwhile)
        ShadowToast.reset();
        click(index, R.id.card_lucky_helper);
        SelectLuckyUserActivity old = open(index, SelectLuckyUserActivity.class);
        // The draw screen refuses the outdated setting when it opens, and again when select is
        // tapped.
        assertTrue(ShadowToast.showedToast("时间过于久远，抽奖条件失效"));
        ShadowToast.reset();
        idle(1);
        click(old, R.id.select);
        assertTrue(ShadowToast.showedToast("时间过于久远，抽奖条件失效"));
        // After 1.5 s the countdown is still empty and no second notice or draw has reached the
        // server.
        Await.settle(1500);
        assertEquals("", text(old, R.id.count_time_tv));
        assertEquals(1, set.notices.size());
        assertEquals(draws, api.hits("startLottery"));
    }

    /**
     * Unlike the screen click, this does not run the main looper.
     */
    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Picks an option of the settings screen: the picker it opens, the row, the result back. */
    static void pick(HelperSettingsActivity settings, int setting, int position) throws Exception {
        // The settings view starts SimpleOptionActivity for a result; the returned intent is
        // delivered back to the settings screen as its result.
        click(settings, setting);
        Intent request = next(settings, SimpleOptionActivity.class);
        SimpleOptionActivity options = build(SimpleOptionActivity.class, request).setup().get();
        ((ListView) options.findViewById(R.id.option_list)).performItemClick(null, position, 0);
        assertTrue(options.isFinishing());
        shadowOf(settings).receiveResult(request, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    @Test
    public void settingsKeepEachPickAndFilterTheChatAsDoesTheSendersDialog() throws Exception {
        // Vibration is on before the settings open, so the reminder fields, including min_yuchi,
        // are shown and checked on save.
        HelperPreferences.getInstance().setVibrate(HelperPreferences.VIBRATE_ON);
        AssistIndexActivity index = openIndex(openMain());
        click(index, R.id.card_danmu_helper);
        DanmuHelperActivity helper = open(index, DanmuHelperActivity.class);
        click(helper, R.id.btnGotoSetting);
        HelperSettingsActivity settings = open(helper, HelperSettingsActivity.class);
        // Positions 10, 1 and 1 reappear as "10级以上", "赠送初级酬勤以上" and "仅限房管" when the screen is
        // reopened.
        pick(settings, R.id.setting_level, 10);
        pick(settings, R.id.setting_deserve, 1);
        pick(settings, R.id.setting_admin, 1);
        click(settings, R.id.setting_filter_toggle);
        ((EditText) settings.findViewById(R.id.min_yuchi)).setText("");
        click(settings, R.id.finish_setting);
        assertEquals("提醒条件不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        ((EditText) settings.findViewById(R.id.min_yuchi)).setText("20");
        click(settings, R.id.finish_setting);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());

        click(helper, R.id.btnGotoSetting);
        HelperSettingsActivity reopened = open(helper, HelperSettingsActivity.class);
        assertEquals("10级以上", text(reopened, R.id.choice_level));
        assertEquals("赠送初级酬勤以上", text(reopened, R.id.choice_deserve));
        assertEquals("仅限房管", text(reopened, R.id.choice_admin));
        assertTrue(reopened.settingFilterToggle.isOn());
        // The saved value comes back as "20.0".
        assertEquals("20.0", reopened.minYuchi.getText().toString());
        // with the reminder off, its hidden fields do not hold up the save
        click(reopened, R.id.setting_vibrate_toggle);
        reopened.minYuchi.setText("");
        click(reopened, R.id.finish_setting);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        // Pushes are sent only after the helper's chat connection is counted, so none is lost
        // before it joins.
        Await.until(() -> chat.clients(ROOM) == 1);
        // Each of the first four lines is expected to be hidden by the saved filters; the last
        // line, from the same sender as the fourth, is shown.
        chatLine("31", "小等级", "5", "4", "1", "等级不够");
        chatLine("32", "观众", "12", "1", "1", "不是房管");
        chatLine("33", "房管甲", "12", "4", "0", "没送酬勤");
        chatLine("34", "房管乙", "12", "4", "1", "哈哈哈哈");
        chatLine("34", "房管乙", "12", "4", "1", "欢迎主播");
        Await.until(() -> rows(helper.helperDanmuList).contains("欢迎主播"));
        for (String hidden : new String[]{"等级不够", "不是房管", "没送酬勤", "哈哈哈哈"}) {
            assertFalse(hidden, rows(helper.helperDanmuList).contains(hidden));
        }

        // the sender's dialog: removes the admin, appoints them again, reports the line, blocks them
        ListView list = helper.helperDanmuList;
        // Tapping a line opens its sender's dialog. The sender is an admin, so the first button
        // offers removal; tapping it posts a removal line into the chat, and the next dialog
        // reappoints the sender.
        list.performItemClick(null, row(list, "欢迎主播"), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(helper.getString(R.string.dialog_cancel_admin), ((TextView) dialog.findViewById(R.id.dialog_btn_setAdmin)).getText().toString());
        click(dialog, R.id.dialog_btn_setAdmin);
        Await.until(() -> rows(list).contains("34被罢免管理员身份"));
        list.performItemClick(null, row(list, "欢迎主播"), 0);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_btn_setAdmin);
        Await.until(() -> "4".equals(chat.groups.get("34")));
        list.performItemClick(null, row(list, "欢迎主播"), 0);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_btn_reportDanmu);
        assertEquals(helper.getString(R.string.toast_report_success), ShadowToast.getTextOfLatestToast());
        // The report records the uid and the line's uuid.
        Await.until(() -> chat.reports.size() == 1);
        assertArrayEquals(new String[]{"34", "u-欢迎主播"}, chat.reports.get(0));
        list.performItemClick(null, row(list, "欢迎主播"), 0);
        // Once the sender is blocked, their next line is hidden. The other sender's line, pushed
        // after it, is waited for first, so the hidden line has had time to arrive.
        click(ShadowDialog.getLatestDialog(), R.id.dialog_btn_filter);
        chatLine("34", "房管乙", "12", "4", "1", "又是我");
        chatLine("35", "房管丙", "12", "4", "1", "我也来了");
        Await.until(() -> rows(list).contains("我也来了"));
        assertFalse(rows(list).contains("又是我"));
    }

    @Test
    public void giftHelperPostsTheTokenToItsPagesAndAnswersThePage() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // One viewer gave 500 silver and the other 2.5 gold; the rank page is expected to list the
        // gold giver first.
        stand.give(ROOM, "41", "银牌观众", 500, 0, now - 20);
        stand.give(ROOM, "42", "金牌观众", 0, 2.5, now - 10);
        AssistIndexActivity index = openIndex(openMain());
        click(index, R.id.card_gift_helper);
        // Only create has run, so record can wrap the WebView's engine before start and resume
        // post the first page.
        ActivityController<GiftHelperActivity> controller = build(GiftHelperActivity.class,
                next(index, GiftHelperActivity.class)).create();
        GiftHelperActivity gifts = controller.get();
        List<String[]> posts = new ArrayList<String[]>();
        record(gifts.webView, posts);
        controller.start().resume().visible();
        record(gifts.webView, posts);

        // The form body the pages are posted with: the streamer's token, URL-encoded.
        String token = "token=" + URLEncoder.encode(api.streamer.token, "UTF-8");
        assertArrayEquals(new String[]{api.baseUrl() + "/api/applivecompanion/getRankView", token}, posts.get(0));
        // The page is fetched again with the same post, since Robolectric's WebView renders
        // nothing.
        String rank = page(posts.get(0));
        assertTrue(rank, rank.indexOf("金牌观众") > 0 && rank.indexOf("金牌观众") < rank.indexOf("银牌观众"));
        // The rank page reports itself loaded, and 21 s later no timeout toast has appeared.
        shadowOf(gifts.webView).getWebViewClient().onPageFinished(gifts.webView, posts.get(0)[0]);
        idle(21);
        assertNotEquals(gifts.getString(R.string.toast_timeout), ShadowToast.getTextOfLatestToast());

        // The detail page never reports loading, so after 21 s the timeout toast is shown; the
        // page lists time, name, gift and amount.
        click(gifts, R.id.btn_detail);
        assertArrayEquals(new String[]{api.baseUrl() + "/api/applivecompanion/getDetailView", token}, posts.get(1));
        assertTrue(page(posts.get(1)).contains(now - 20 + " 银牌观众 鱼丸 500"));
        idle(21);
        assertEquals(gifts.getString(R.string.toast_timeout), ShadowToast.getTextOfLatestToast());

        // The bridge that scripts on the page call under the name LiveTool_android.
        Object bridge = shadowOf(gifts.webView).getJavascriptInterface("LiveTool_android");
        assertEquals(api.streamer.token, call(bridge, "getToken"));
        assertEquals(ROOM, call(bridge, "getRoomId"));
        // relogin finishes both the gift screen and the index.
        call(bridge, "relogin");
        assertTrue(gifts.isFinishing());
        assertTrue(index.isFinishing());
    }

    /** Has the WebView's engine (Robolectric's, which loads nothing) note each page posted. */
    static void record(WebView web, List<String[]> posts) throws Exception {
        // mProvider is the WebView's engine field; it is swapped for a proxy of WebViewProvider
        // that hands every call on to the old engine.
        Object engine = ReflectionHelpers.getField(web, "mProvider");
        Class<?> provider = Class.forName("android.webkit.WebViewProvider");
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(provider.getClassLoader(),
                new Class<?>[]{provider}, (proxy, method, args) -> {
                    // Each postUrl is noted as its URL and its body, decoded with the default
                    // charset.
                    if (method.getName().equals("postUrl")) posts.add(new String[]{(String) args[0], new String((byte[]) args[1])});
                    return method.invoke(engine, args);
                }));
    }

    static String page(String[] post) throws Exception {
        // Posts the body as a form to the page's URL with OkHttp and returns the response text;
        // execute blocks until the reply arrives.
        RequestBody body = RequestBody.create(MediaType.get("application/x-www-form-urlencoded"), post[1]);
        return new OkHttpClient().newCall(new Request.Builder().url(post[0]).post(body).build()).execute().body().string();
    }

    static Object call(Object bridge, String name) throws Exception {
        // getMethod finds only public methods with no parameters; setAccessible lets invoke work
        // even when the bridge's class is not public.
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        return method.invoke(bridge);
    }
}
