/*
 * Walks an account through the screens it reaches from the user centre, against the API server and
 * the AccountEndpoints built on it. user adds a fresh streamer with a unique uid, logIn clears the
 * session and signs in, and userCentre waits for the centre's profile refresh before a test reads
 * it. Tests fill fields with type, tap with click, wait for results with toast and next, and hand
 * activity results back by hand with receiveResult. The server side keeps what each flow sent,
 * such as captchas, voice codes, mails, avatars and applications, so tests can type the expected
 * codes and check the results.
 */
package com.dy.live;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.SoraApplication;
import com.dy.live.manager.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;

import javax.imageio.ImageIO;

import standin.AccountEndpoints;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends StandInTest {

    /**
     * The account side of the server; tests read the codes it issued and the data it stored from
     * it, and add names to its white list.
     */
    static AccountEndpoints account = AccountEndpoints.of(api);
    /**
     * user pre-increments this counter, so the first user gets uid 30001; the counter is static,
     * so uids stay unique across the class's tests.
     */
    static int uids = 30000;

    @Test
    public void userCentreShowsTheRefreshedProfileAndLogoutReturnsToLogin() throws Exception {
        // The profile already has a confirmed email and an ident status of "1", shown as "审核中".
        ApiServer.User user = user("viewer", true);
        user.profile.fluentPut("email", "viewer@example.com").fluentPut("email_status", "1").fluentPut("qq", "10086")
                .fluentPut("ident_status", "1");
        next(logIn(user), MainActivity.class);
        // The phone is added only after login, so it can appear only if the centre loads the
        // profile afresh; the centre also writes it into the session.
        user.profile.fluentPut("mobile_phone", "13900139000").fluentPut("phone_status", "1");

        UserCenterActivity centre = userCentre(new Intent());
        assertEquals("viewer", text(centre, R.id.user_txt));
        assertEquals("viewer@example.com", text(centre, R.id.email_txt));
        assertEquals("13900139000", text(centre, R.id.mobile_txt));
        assertEquals(View.GONE, centre.bindMobileBtn.getVisibility());
        assertEquals("13900139000", UserSession.getInstance().getConfigString("mobile_phone"));
        assertEquals("10086", text(centre, R.id.category_txt));
        assertEquals("审核中", text(centre, R.id.realname_txt));

        click(centre, R.id.logout);
        // Confirms logout in the SweetAlert dialog; afterwards the session has no uid and the
        // centre starts the login screen and finishes.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("", UserSession.getInstance().getConfigString("uid"));
        next(centre, LoginActivity.class);
        assertTrue(centre.isFinishing());
        // once the login has lapsed, a screen that needs it sends the user back to it
        LiveHttpApi.getInstance().setToken("");
        ApplyLiveRoomActivity apply = open(ApplyLiveRoomActivity.class, new Intent());
        assertTrue(apply.isFinishing());
        next(apply, LoginActivity.class);
    }

    @Test
    public void avatarFromTheCameraOrTheGalleryIsCroppedUploadedAndShown() throws Exception {
        // Registers MediaProvider under the "media" authority, so the camera code gets a content
        // URI back from it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ApiServer.User user = user("painter", true);
        UserCenterActivity centre = loggedInCentre(user);
        click(centre, R.id.photo_layout);
        click(centre, R.id.capture_txt);
        // The camera, gallery and crop requests are implicit intents, so next is given no class to
        // check.
        Intent capture = next(centre, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A successful capture leads on to the crop, whose data URI ends in the user's uid plus
        // ".jpg".
        shadowOf(centre).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(user.uid + ".jpg", next(centre, null).getData().getLastPathSegment());

        click(centre, R.id.photo_layout);
        click(centre, R.id.gallery_txt);
        // Choosing the gallery closes the sheet, so its row can no longer be found.
        assertNull("the sheet closes", centre.findViewById(R.id.gallery_txt));
        Intent pick = next(centre, null);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = picture(new File(centre.getCacheDir(), "picked.jpg"));
        shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = next(centre, null);
        assertEquals(picture, crop.getData());
        // The JPEG is written where the crop was asked to put its output, as a crop app would do.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(centre).receiveResult(crop, Activity.RESULT_OK, new Intent());

        toast("上传头像成功");
        // The uploaded bytes begin with the PNG signature even though the picture was a JPEG;
        // ISO-8859-1 maps each byte to one character.
        assertEquals("\u0089PNG", new String(account.avatars.get("painter"), 0, 4, "ISO-8859-1"));
        assertTrue(user.profile.getString("avatar").contains("_middle.jpg"));
        // The centre shows the same Bitmap instance that the application holds as the avatar.
        assertSame(SoraApplication.getInstance().getAvatar(), ((BitmapDrawable) centre.avatarImage.getDrawable()).getBitmap());
    }

    @Test
    public void chinesePhoneIsBoundWithTheVoiceCodeAfterAWrongOne() throws Exception {
        ApiServer.User user = user("caller", true);
        MobileBindActivity bind = mobileBind(loggedInCentre(user));
        click(bind, R.id.next_btn);
        toast("请输入手机号码");
        // A number too short to pass is refused locally, before any request is sent.
        type(bind, R.id.mobile_txt, "12345");
        click(bind, R.id.next_btn);
        toast("请输入正确手机号码");
        type(bind, R.id.mobile_txt, "13800138000");
        click(bind, R.id.next_btn);

        final MobileBindChinaActivity screen = open(MobileBindChinaActivity.class, next(bind, MobileBindChinaActivity.class));
        // The number is shown with the "+86 " prefix.
        assertEquals("+86 13800138000", text(screen, R.id.mobile_txt));
        Await.until(() -> screen.verificationCodeImage.getDrawable() != null);
        click(screen, R.id.resend_btn);
        toast("请输入校验码");
        // Uses the captcha the server issued for this user.
        type(screen, R.id.pic_code_txt, account.captchas.get("caller/captcha"));
        // The first voice-call request fails and shows the error toast; the retry succeeds.
        api.failNext("/sendphonevoid", 1);
        click(screen, R.id.resend_btn);
        toast("出错啦");
        click(screen, R.id.resend_btn);
        toast("拨打语音成功");
        // The phone number and the spoken code, in that order.
        String[] called = account.voiceCodes.get("caller");
        assertEquals("13800138000", called[0]);
        assertFalse(screen.resendButton.isEnabled());

        click(screen, R.id.sure_btn);
        toast("请输入验证码");
        // A wrong code is refused by the server; the spoken code then binds the phone, in both the
        // session and the server's profile.
        type(screen, R.id.verification_code_txt, "000000");
        click(screen, R.id.sure_btn);
        toast("语音验证码错误");
        type(screen, R.id.verification_code_txt, called[1]);
        click(screen, R.id.sure_btn);
        toast("绑定手机号码成功");
        assertEquals("13800138000", UserSession.getInstance().getConfigString("mobile_phone"));
        assertEquals("1", user.profile.getString("phone_status"));
        Intent back = next(screen, UserCenterActivity.class);
        // The centre is reopened with CLEAR_TOP and shows the new phone number.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("13800138000", text(userCentre(back), R.id.mobile_txt));

        // After 61 s of looper time the resend button is enabled again and offers to call once
        // more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(screen.resendButton.isEnabled());
        assertEquals("重新拨打", screen.resendButton.getText().toString());
    }

    @Test
    public void foreignPhoneTakesItsCodeFromTheCountryListAndIsBoundWithThePictureCode() throws Exception {
        ApiServer.User user = user("abroad", true);
        MobileBindActivity bind = mobileBind(loggedInCentre(user));
        click(bind, R.id.country_txt);
        Intent choose = next(bind, CountryChooseActivity.class);
        CountryChooseActivity countries = open(CountryChooseActivity.class, choose);
        View bar = countries.slideBar;
        // The touch lands at 13.5/27 of the bar's height, the middle of the 14th of 27 equal
        // slots, which the test expects to select M and show it as a floating letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 13.5f / 27, 0));
        assertEquals("M", countries.floatLetter.getText().toString());
        assertEquals(View.VISIBLE, countries.floatLetter.getVisibility());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, bar.getHeight() * 13.5f / 27, 0));
        // 150 ms after the finger lifts, the floating letter is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(View.GONE, countries.floatLetter.getVisibility());
        // The country's child index is found within group M, then turned into a flat list position
        // for the click.
        int m = countries.groupNames.indexOf("M");
        int usa = 0;
        while (!"美国".equals(countries.countriesByGroup.get(m).get(usa).first)) usa++;
        countries.listview.performItemClick(null,
                countries.listview.getFlatListPosition(ExpandableListView.getPackedPositionForChild(m, usa)), 0);
        assertTrue(countries.isFinishing());
        shadowOf(bind).receiveResult(choose, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertEquals("美国", text(bind, R.id.country_txt));
        assertEquals("+1", text(bind, R.id.mobile_area_code_txt));
        type(bind, R.id.mobile_txt, "2025550123");
        click(bind, R.id.next_btn);

        // The first captcha load fails; the test waits until that one attempt has ended, then
        // tapping the image loads a captcha.
        api.failNext("/outcaptcha", 1);
        final MobileBindForeignActivity screen = open(MobileBindForeignActivity.class, next(bind, MobileBindForeignActivity.class));
        Await.until(() -> api.hits("/outcaptcha") == 1 && !screen.captchaLoading);
        click(screen, R.id.verification_code_pic_image);
        Await.until(() -> screen.captchaImage.getDrawable() != null);
        final String first = account.captchas.get("abroad/outcaptcha");
        type(screen, R.id.pic_code_txt, "abcd");
        // A wrong captcha is refused, and the screen then fetches a new one, so the test waits for
        // a different code before typing it.
        click(screen, R.id.bind_btn);
        toast("验证码错误");
        Await.until(() -> !first.equals(account.captchas.get("abroad/outcaptcha")) && !screen.captchaLoading);
        type(screen, R.id.pic_code_txt, account.captchas.get("abroad/outcaptcha"));
        click(screen, R.id.bind_btn);
        toast("绑定手机号码成功");
        assertEquals("2025550123", UserSession.getInstance().getConfigString("mobile_phone"));
        assertEquals("2025550123", user.profile.getString("mobile_phone"));
        next(screen, UserCenterActivity.class);
    }

    @Test
    public void emailIsBoundThroughTheMailAndQqDirectly() throws Exception {
        // The streamer's address is taken, so binding it to this user must fail on the server.
        api.streamer.profile.put("email", "taken@example.com");
        ApiServer.User user = user("mailer", true);
        final UserCenterActivity centre = loggedInCentre(user);
        click(centre, R.id.bind_email_btn);
        Intent mail = next(centre, EmailBindActivity.class);
        EmailBindActivity email = open(EmailBindActivity.class, mail);
        // An empty address and one with nothing after "@" are both refused locally; the server
        // sees no /verify_email call.
        for (String wrong : new String[]{"", "mailer@"}) {
            type(email, R.id.email_txt, wrong);
            click(email, R.id.validate_email_btn);
            toast("邮箱格式不正确");
        }
        assertEquals(0, api.hits("/verify_email"));
        type(email, R.id.email_txt, "taken@example.com");
        click(email, R.id.validate_email_btn);
        toast("该邮箱已被其他账号绑定");
        assertFalse(email.isFinishing());
        // The surrounding spaces are trimmed before sending, as the stored address shows.
        type(email, R.id.email_txt, " mailer@example.com ");
        click(email, R.id.validate_email_btn);
        toast("验证邮件已发送,请注意查收");
        assertTrue(email.isFinishing());
        assertEquals("mailer@example.com", account.mails.get("mailer"));
        // Follows the mail's link on the server side, then returns the bind screen's result so the
        // centre reloads and shows the address.
        account.followMailLink(user);
        shadowOf(centre).receiveResult(mail, shadowOf(email).getResultCode(), null);
        Await.until(() -> centre.emailTxt.getVisibility() == View.VISIBLE);
        assertEquals("mailer@example.com", text(centre, R.id.email_txt));

        click(centre, R.id.change_category_btn);
        Intent qq = next(centre, QQBindActivity.class);
        QQBindActivity bindQq = open(QQBindActivity.class, qq);
        // An empty value is refused locally; a non-numeric value gets the failure toast; digits
        // are saved into the profile and shown in the centre once the result comes back.
        click(bindQq, R.id.validate_qq_btn);
        toast("QQ不能为空");
        type(bindQq, R.id.category_txt, "qq123");
        click(bindQq, R.id.validate_qq_btn);
        toast("绑定失败,请重试");
        type(bindQq, R.id.category_txt, "123456789");
        click(bindQq, R.id.validate_qq_btn);
        toast("绑定成功");
        assertEquals("123456789", user.profile.getString("qq"));
        shadowOf(centre).receiveResult(qq, shadowOf(bindQq).getResultCode(), null);
        assertEquals("123456789", text(centre, R.id.category_txt));
    }

    @Test
    public void realNamePageGetsTheTokenAndThePickedImageAsBase64Jpeg() throws Exception {
        ApiServer.User user = user("citizen", true);
        user.profile.fluentPut("mobile_phone", "13700137000").fluentPut("phone_status", "1");
        // With a phone but no email, the real-name entry refuses with a toast; after the email is
        // added, a fresh centre lets it open.
        click(loggedInCentre(user), R.id.bind_realname_btn);
        toast("实名认证需要先绑定手机号和邮箱");
        user.profile.fluentPut("email", "citizen@example.com").fluentPut("email_status", "1");
        UserCenterActivity centre = userCentre(new Intent());
        click(centre, R.id.bind_realname_btn);

        final RealNameActivity realName = open(RealNameActivity.class, next(centre, RealNameActivity.class));
        // The page URL carries the token, and the Command bridge returns the same token.
        assertTrue(shadowOf(realName.webView).getLastLoadedUrl().contains("token=" + user.token));
        Object bridge = shadowOf(realName.webView).getJavascriptInterface("Command");
        assertEquals(user.token, js(bridge, "getToken"));
        // The page asks for an image; the gallery pick is then sent back into the page as
        // JavaScript.
        js(bridge, "getImage");
        click(realName, R.id.gallery_txt);
        File card = new File(realName.getCacheDir(), "card.jpg");
        shadowOf(realName).receiveResult(next(realName, null), Activity.RESULT_OK, new Intent().setData(picture(card)));
        Await.until(() -> shadowOf(realName.webView).getLastLoadedUrl().startsWith("javascript:getImageResult('"));
        String url = shadowOf(realName.webView).getLastLoadedUrl();
        // "javascript:getImageResult('" is 27 characters (11 + 14 + 2), and the closing "')" takes
        // 2, so what lies between is the Base64 payload.
        byte[] jpeg = Base64.decode(url.substring(27, url.length() - 2), Base64.DEFAULT);
        // The decoded bytes begin with FF D8, the JPEG start marker.
        assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
    }

    @Test
    public void applyingForARoomNeedsTheRealNameAndTheLevelOrTheWhiteList() throws Exception {
        // With no room, the login lands on the user centre, which offers room application.
        ApiServer.User user = user("newcomer", false);
        user.profile.fluentPut("ident_status", "1").fluentPut("lever", 3);
        UserCenterActivity centre = userCentre(next(logIn(user), UserCenterActivity.class));
        assertEquals(View.VISIBLE, centre.applyLayout.getVisibility());
        // An ident status of "1" is refused; "2" passes, but level 3 falls short of Lv10; putting
        // the name on the white list lets the apply screen open.
        click(centre, R.id.apply_live_room_btn);
        toast("请先完成实名认证");
        user.profile.put("ident_status", "2");
        centre = userCentre(new Intent());
        click(centre, R.id.apply_live_room_btn);
        toast("申请直播间需要用户等级达到Lv10");
        account.whiteList.add("newcomer");
        click(centre, R.id.apply_live_room_btn);

        ApplyLiveRoomActivity apply = open(ApplyLiveRoomActivity.class, next(centre, ApplyLiveRoomActivity.class));
        // Committing without a category is refused.
        click(apply, R.id.commit);
        toast("请选择直播分类");
        click(apply, R.id.readme);
        WebActivity web = open(WebActivity.class, next(apply, WebActivity.class));
        assertEquals("星河直播协议", text(web, R.id.actionbar_title));
        assertEquals("http://capi.live.example/api/applivecompanion/applyAgree", shadowOf(web.webView).getLastLoadedUrl());

        click(apply, R.id.set_live_cate);
        Intent pick = next(apply, ChangeLiveCategoryActivity.class);
        final ChangeLiveCategoryActivity categories = open(ChangeLiveCategoryActivity.class, pick);
        Await.until(() -> categories.secondCategoryListView.getAdapter() != null);
        // Picking a second-level row reveals the third list; the chosen rows come back as tag id
        // "11" and third id "112", and the apply screen shows the last name.
        pickRow(categories.secondCategoryListView, "英雄联盟");
        Await.until(() -> categories.thirdLayout.getVisibility() == View.VISIBLE);
        pickRow(categories.thirdCategoryListView, "大乱斗");
        click(categories, R.id.btnClose);
        Intent picked = shadowOf(categories).getResultIntent();
        assertEquals("11", picked.getStringExtra("apply_tagId"));
        assertEquals("112", picked.getStringExtra("apply_3ID"));
        shadowOf(apply).receiveResult(pick, shadowOf(categories).getResultCode(), picked);
        assertEquals("大乱斗", text(apply, R.id.set_live_cate));

        // Unchecking the agreement disables commit.
        apply.checkBox1.setChecked(false);
        assertFalse(apply.commit.isEnabled());
        apply.checkBox1.setChecked(true);
        type(apply, R.id.edt_phone_num, "13600136000");
        click(apply, R.id.commit);
        next(apply, MainActivity.class);
        // The phone number is sent under the qq key, alongside the two category ids.
        assertEquals("{\"tag_id\":\"11\",\"id\":\"112\",\"qq\":\"13600136000\"}", account.applications.get("newcomer").toJSONString());
        // After the application the user has a room in that category, and the app's user bean says
        // so.
        assertEquals("大乱斗", user.room.childName);
        assertEquals(1, SoraApplication.getInstance().getUserBean().getHas_room());
        assertTrue(apply.isFinishing());
    }

    /** The device's media provider as the camera intent uses it: the file to write gets a content uri. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * The other provider methods return nothing and store nothing.
         */
        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A streamer of the stand-in (password 123456), with a room or without one. */
    static ApiServer.User user(String name, boolean room) {
        // Pre-increment gives each user a new uid, which also serves as the next argument to
        // addUser.
        String uid = String.valueOf(++uids);
        ApiServer.User user = api.addUser(name, "123456", name, uid, uid, name + "的直播间");
        // Without a room, the room is removed and has_room is set to 0, so login leads to the user
        // centre instead of the main screen.
        if (!room) {
            user.room = null;
            user.profile.put("has_room", 0);
        }
        return user;
    }

    /** Logs in on the login screen, as after a fresh install; gives the login screen. */
    static Activity logIn(ApiServer.User user) {
        // Clears the stored session, so the login starts as it would on a new install.
        UserSession.getInstance().clearConfig();
        Activity login = open(LoginActivity.class, new Intent());
        type(login, R.id.editUserName, user.username);
        type(login, R.id.editUserPwd, "123456");
        click(login, R.id.btnLogin);
        return login;
    }

    /** Logs a streamer with a room in and opens the user centre, as the main screen's avatar does. */
    static UserCenterActivity loggedInCentre(ApiServer.User user) throws Exception {
        next(logIn(user), MainActivity.class);
        return userCentre(new Intent());
    }

    /** Opens the user centre and waits for its refresh from my_info and the level rule. */
    static UserCenterActivity userCentre(Intent intent) throws Exception {
        final UserCenterActivity centre = open(UserCenterActivity.class, intent);
        // Waits until the latest dialog, shown while the profile loads, has closed and
        // maxRetryCount has been set.
        Await.until(() -> !ShadowDialog.getLatestDialog().isShowing() && centre.maxRetryCount > 0);
        return centre;
    }

    static MobileBindActivity mobileBind(UserCenterActivity centre) throws Exception {
        click(centre, R.id.bind_mobile_btn);
        return open(MobileBindActivity.class, next(centre, MobileBindActivity.class));
    }

    /**
     * Unlike the helper tests, screens opened here are not recorded for teardown.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Writes a JPEG picture to file, as the gallery or the crop app would. */
    static Uri picture(File file) throws Exception {
        // Writes a black 64 × 64 JPEG with ImageIO and returns a file URI to it.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return Uri.fromFile(file);
    }

    /** Calls the page's bridge as the page's script does. */
    static Object js(Object bridge, String name) throws Exception {
        Method method = bridge.getClass().getMethod(name);
        method.setAccessible(true);
        return method.invoke(bridge);
    }

    static void pickRow(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Matches on the row's txt_firstCategory text, clicks with the row view itself, then
            // runs the main looper so the next list can fill.
            if (label.equals(((TextView) row.findViewById(R.id.txt_firstCategory)).getText().toString())) {
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Waits for screen to start another (of type, when given) and gives its intent. */
    static Intent next(final Activity screen, Class<?> type) throws Exception {
        Await.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // A null type skips the class check, as implicit intents name no component.
        if (type != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void toast(final String text) throws Exception {
        // Only the latest toast counts, so a wait for an earlier toast could miss it once a later
        // one replaces it.
        Await.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
        // Runs the work the tap posted, so toasts and started screens are in place when click
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
