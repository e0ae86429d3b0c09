package com.dy.live;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.api.PasswordEncoder;
import com.dy.live.manager.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInTest {

    /**
     * Each call builds a new login screen through the full setup lifecycle, so it reads the saved
     * session afresh.
     */
    static Activity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Clicks, then runs what the click posted (butterknife lets the next click through then). */
    static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** Waits for the screen to open another and gives its intent, which must be of the class. */
    static Intent opened(final Activity screen, Class<?> next) throws Exception {
        // peekNextStartedActivity looks without consuming, so the wait leaves the intent in place
        // for getNextStartedActivity to take.
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // If a different screen opened, the failure names both class names.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void toastShown(final String text) throws Exception {
        // Only the latest toast is compared, so the wait ends once a toast with this text is the
        // most recent one.
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void passwordLoginOpensMainOrTheUserCentreAndIsRememberedForTheNextStart() throws Exception {
        // The count is taken first, so the check at the end of this block measures only this
        // test's logins: exactly two, one typed and one using the remembered fields.
        int logins = api.hits("/api/v1/login");
        Activity first = login();
        type(first, R.id.editUserName, "streamer");
        type(first, R.id.editUserPwd, "123456");
        click(first, R.id.btnLogin);
        opened(first, MainActivity.class);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(LiveHttpApi.getInstance().isReady());

        // The next start fills in the name and the saved (MD5) password; login needs no typing.
        Activity next = login();
        // The field shows the streamer's nickname, not the login name typed earlier, so it is
        // filled from the saved profile.
        assertEquals("主播", text(next, R.id.editUserName));
        // The password field holds the encoded form of the password, not the plain text typed
        // earlier.
        assertEquals(PasswordEncoder.encode("123456"), text(next, R.id.editUserPwd));
        click(next, R.id.btnLogin);
        opened(next, MainActivity.class);
        assertEquals(logins + 2, api.hits("/api/v1/login"));

        // A second account whose profile has has_room 0 and lever 7. Logging in with it leads to
        // the user centre instead of main.
        ApiServer.User newcomer = api.addUser("newcomer", "654321", "新主播", "10002", "1002", "");
        newcomer.profile.put("has_room", 0);
        newcomer.profile.put("lever", 7);
        Activity third = login();
        type(third, R.id.editUserName, "newcomer");
        type(third, R.id.editUserPwd, "654321");
        click(third, R.id.btnLogin);
        Intent centre = opened(third, UserCenterActivity.class);
        final UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class, centre).setup().get();
        assertEquals("新主播", text(screen, R.id.user_txt));
        // The user centre's retryCount is expected to reach 7, the lever value set on the profile
        // above.
        Await.until(new Callable<Boolean>() {
            public Boolean call() {
                return screen.retryCount == 7;
            }
        });
    }

    @Test
    public void wrongPasswordOrEmptyFieldsStayOnLogin() throws Exception {
        int logins = api.hits("/api/v1/login");
        Activity screen = login();
        type(screen, R.id.editUserName, "");
        type(screen, R.id.editUserPwd, "123456");
        click(screen, R.id.btnLogin);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.editUserName, "streamer");
        type(screen, R.id.editUserPwd, "");
        click(screen, R.id.btnLogin);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The 300 ms settle gives any stray request time to arrive before the count shows that
        // neither empty-field click reached the server.
        Await.settle(300);
        assertEquals(logins, api.hits("/api/v1/login"));

        type(screen, R.id.editUserPwd, "654321");
        click(screen, R.id.btnLogin);
        toastShown("密码不正确");
        // After a refused password the field is cleared, no screen is started, and login stays
        // open.
        assertEquals("", text(screen, R.id.editUserPwd));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void thirdPartySignInOfANewUserSetsANicknameThenSignsInAsThem() throws Exception {
        Activity screen = login();
        click(screen, R.id.btnQQLogin);
        opened(screen, NewThirdUserActivity.class);
        assertEquals("您的QQ还没有注册过斗鱼账户,请先设置昵称", ShadowToast.getTextOfLatestToast());
        // Each sign-in button is pressed only after the main looper clock has moved on 1.1 s from
        // the previous press.
        idle(1100);
        click(screen, R.id.btnWeiboLogin);
        opened(screen, NewThirdUserActivity.class);
        idle(1100);
        click(screen, R.id.btnWeixinLogin);
        // With no package named com.tencent.mm installed, the WeChat button only shows a toast.
        // Installing the package below lets the next press go through.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        idle(1100);
        click(screen, R.id.btnWeixinLogin);
        Intent newUser = opened(screen, NewThirdUserActivity.class);
        // Three requests in total: QQ, Weibo and the second WeChat press. The first WeChat press
        // never reached the server.
        assertEquals(3, api.hits("/api/v1/oauthlogin/qq") + api.hits("/api/v1/oauthlogin/weibo") + api.hits("/api/v1/oauthlogin/weixin"));

        Activity setup = Robolectric.buildActivity(NewThirdUserActivity.class, newUser).setup().get();
        // The agreement link opens a WebActivity whose url extra equals the API's protocol URL.
        click(setup, R.id.register_txt);
        Intent agreement = opened(setup, WebActivity.class);
        assertEquals(LiveHttpApi.getInstance().getProtocolUrl(), agreement.getStringExtra("url"));

        // A nickname that an existing account already uses gets the duplicate toast. The 3 s idle
        // lets the reply be handled.
        type(setup, R.id.user_txt, "streamer");
        click(setup, R.id.done_btn);
        idle(3000);
        toastShown("昵称已存在..");
        ((CheckBox) setup.findViewById(R.id.agreement_cb)).setChecked(false);
        type(setup, R.id.user_txt, "新来的主播");
        click(setup, R.id.done_btn);
        assertEquals("请先同意星光协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) setup.findViewById(R.id.agreement_cb)).setChecked(true);
        click(setup, R.id.done_btn);
        idle(3000);
        Intent centre = opened(setup, UserCenterActivity.class);
        assertTrue(centre.getBooleanExtra("isNewUser", false));
        // The latest toast is still the agreement toast from earlier, so the successful
        // registration showed no toast of its own.
        assertEquals("请先同意星光协议", ShadowToast.getTextOfLatestToast()); // no failure toast on success
        assertEquals("新来的主播", UserSession.getInstance().getNickname());

        // The WeChat identity now has an account: signing in again goes on as that user.
        idle(1100);
        click(screen, R.id.btnWeixinLogin);
        opened(screen, UserCenterActivity.class);
        // The repeated WeChat sign-in gives the session the token of the account created under the
        // new nickname.
        assertEquals(api.users.get("新来的主播").token, UserSession.getInstance().getToken());
    }

    static void idle(long ms) {
        // Runs the main-looper tasks that fall due within that span of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
