/*
 * Keeps the logged-in user's profile, token and several first-run flags in SharedPreferences
 * through a singleton that is created on first use and bound to the application context.
 * saveUserInfo copies a UserBean into the Config file, and the generic getConfig and setConfig
 * methods read and write any key there. The login and token checks compare the stored uid and
 * token_exp with the current time in seconds. The launch and camera flags live in a second file
 * with a different name.
 */
package com.dy.live.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.evmeto.lib.util.log.Logger;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.UserBean;

public class UserSession {
    /**
     * Flag keys end in _150. Changing that suffix would make every flag read its default again.
     */
    private static final String KEY_FIRST_LAUNCHER = "first_launcher_150";
    /**
     * isFirstLauncher, isCameraPortrait and isMainActivity fall back to this value, and
     * isFirstUseBeauty uses DEFAULT_USE_BEAUTY, which is also true. All four flags therefore read
     * true until they are saved.
     */
    private static final boolean DEFAULT_FIRST_LAUNCHER = true;
    private static final boolean DEFAULT_LAUNCHER_OFF = false;
    private static final String KEY_FIRST_USE_BEAUTY = "first_useBeauty_150";
    private static final boolean DEFAULT_USE_BEAUTY = true;
    private static final boolean DEFAULT_BEAUTY_OFF = false;
    private static final String KEY_CAMERA_PORTRAIT = "camera_portrait_150";
    private static final String KEY_MAIN_ACTIVITY = "main_activity_150";

    private static UserSession instance = null;
    /**
     * Static fallbacks for the name and password getters. The getters are instance methods, and
     * the constructor replaces all three values with empty strings before any getter can run.
     */
    private static String defaultNickname = "nickname";
    private static String defaultUsername = "张三";
    private static String defaultPassword = "MTCdFAA3OER8Cf==";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PWD2 = "pwd2";

    private Context context = null;

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession(SoraApplication.getInstance());
        }
        return instance;
    }

    private UserSession(Context context) {
        super();
        this.context = context;
        defaultNickname = "";
        defaultUsername = "";
        defaultPassword = "";
    }

    public void saveUserInfo(UserBean userBean) {
        //保存
        SharedPreferences.Editor editor = context.getSharedPreferences("Config",
                Context.MODE_PRIVATE).edit();
        // A null or empty password leaves any stored password in place instead of erasing it. The
        // same value goes to both pwd and pwd2, and getPassword reads only pwd2.
        if (null != userBean.getPwd() && !TextUtils.isEmpty(userBean.getPwd())) {
            editor.putString("pwd", userBean.getPwd());//记录密码
            Logger.error("xxx", "saveUserInfo-----");
        }
        if (null != userBean.getPwd() && !TextUtils.isEmpty(userBean.getPwd())) {
            editor.putString(KEY_PWD2, userBean.getPwd());
            Logger.error("xxx", "saveUserInfo222-----");
        }
        // These fields are written every time. SharedPreferences treats a null string as a
        // removal, so a null field deletes that key. The avatar and avatar_big keys both receive
        // getAvatar_big.
        editor.putString("uid", userBean.getUid())
                .putString(KEY_USERNAME, userBean.getUsername())
                .putString(KEY_NICKNAME, userBean.getNickname())
                .putString("email", userBean.getEmail())
                .putString("lastlogin", userBean.getLastlogin())
                .putString("avatar", userBean.getAvatar_big())
                .putString("qq", userBean.getUserQQ())
                .putString("gold1", userBean.getUserGold())
                .putString("yu_ci", userBean.getYu_ci())
                .putString("mobile_phone", userBean.getUserPhone())
                .putInt("lever", userBean.getLever())
                .putString("phone_status", userBean.getPhone_status())
                .putString("email_status", userBean.getEmail_status())
                .putString("follow", userBean.getUserFollow())
                .putString("avatar_big", userBean.getAvatar_big())
                .putString("avatar_middle", userBean.getAvatar_middle())
                .putString("avatar_small", userBean.getAvatar_small())
                .putString("ident_status", userBean.getIdentStatus())
                .putString("ident", userBean.getIdent());

        // With no token or expiry in the bean, the previous token and token_exp are kept.
        if (!TextUtils.isEmpty(userBean.getToken())) {
            editor.putString("token", userBean.getToken());
        }

        // token_exp is in seconds, to match the currentTimeMillis() / 1000 comparisons below.
        if (userBean.getToken_exp() > 0) {
            editor.putLong("token_exp", userBean.getToken_exp());
        }

        // apply() saves in the background, but the new values are visible to getters at once.
        editor.apply();
    }

    /**
     * The generic readers return an empty string, or 0 for numbers, when the key is missing.
     */
    public String getConfigString(String key) {
        return context.getSharedPreferences("Config",
                Context.MODE_PRIVATE).getString(key, "");
    }

    public long getConfigLong(String key) {
        return context.getSharedPreferences("Config",
                Context.MODE_PRIVATE).getLong(key, 0);
    }

    public int getConfigInt(String key) {
        return context.getSharedPreferences("Config",
                Context.MODE_PRIVATE).getInt(key, 0);
    }

    public String getToken() {
        return context.getSharedPreferences("Config",
                Context.MODE_PRIVATE).getString("token", "");
    }

    public void clearConfig() {
        // A synchronous commit of the clear, so only this file is empty on disk when the method
        // returns.
        context.getSharedPreferences("Config",
                Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * token 失效时间的两种状态（key:token_exp的值）
     * 1从未登录过:token_exp=0
     * 2登陆过后:token_exp=时间参数（秒）
     */
    public boolean isTokenValid() {
        SharedPreferences sp = context.getSharedPreferences("Config",
                Context.MODE_PRIVATE);

        // Valid when a uid exists and the expiry is no more than one day (86400 s) in the past.
        // For example, at now = 1,000,000 s an expiry of 913,600 passes and 913,599 fails.
        return !("".equals(sp.getString("uid", "")))
                && sp.getLong("token_exp", 0) >= System.currentTimeMillis() / 1000 - 86400;
    }

    public boolean isLoggedIn() {
        SharedPreferences sp = context.getSharedPreferences("Config",
                Context.MODE_PRIVATE);
        // Logged in means only that a uid is stored; the token is not checked here.
        return !("".equals(sp.getString("uid", "")));
    }

    public Boolean isTokenExpired() {
        // Returns true when logged out. Otherwise the token counts as expired when token_exp is at
        // or before one day ago, in seconds.
        return !isLoggedIn() ? true :
                context.getSharedPreferences("Config",
                        Context.MODE_PRIVATE).getLong("token_exp", 0)
                        <= (System.currentTimeMillis() / 1000 - 86400);
    }

    public void setConfigString(String key, String value) {
        // These writes use commit() and finish synchronously, unlike setNickname and setPassword,
        // which use apply().
        context.getSharedPreferences("Config",
                Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public void setConfigLong(String key, long value) {
        context.getSharedPreferences("Config",
                Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public String getNickname() {
        return context.getSharedPreferences("Config", Context.MODE_PRIVATE).getString(KEY_NICKNAME, defaultNickname);
    }

    public String getUserName() {
        SharedPreferences SP = context.getSharedPreferences("Config", Context.MODE_PRIVATE);
        // Logs the stored name and then reads it again to return it.
        Log.i("ZC_", "[getUserName] name:" + SP.getString(KEY_USERNAME, defaultUsername));
        return SP.getString(KEY_USERNAME, defaultUsername);
    }

    public String getPassword() {
        String pwd = context.getSharedPreferences("Config", Context.MODE_PRIVATE).getString(KEY_PWD2, "");
        // An empty stored pwd2 falls back to defaultPassword, which the constructor has already
        // emptied, so an unset password reads as an empty string.
        if ("".equals(pwd)) {
            return defaultPassword;
        } else {
            return pwd;
        }
    }

    public void setNickname(String nickname) {
        context.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString(KEY_NICKNAME, nickname).apply();
    }

    public void setPassword(String password) {
        context.getSharedPreferences("Config", Context.MODE_PRIVATE).edit().putString(KEY_PWD2, password).apply();
    }

    /**
     * 判断是否是登录的用户
     */
    public boolean isCurrentUser(String name) {
        // Compares with the stored nickname, not the username. A null or empty name never matches.
        return !TextUtils.isEmpty(name) && name.equals(UserSession.getInstance().getConfigString(KEY_NICKNAME));
    }

    public String getMobilePhone() {
        return context.getSharedPreferences(
                "Config",
                Context.MODE_PRIVATE).getString("mobile_phone", "");
    }

    public void setFirstLauncher(boolean isFirst) {
        // These flags use the file named config, which is not the Config file above, so
        // clearConfig leaves them unchanged.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(KEY_FIRST_LAUNCHER, isFirst).apply();
    }

    public boolean isFirstLauncher() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(KEY_FIRST_LAUNCHER, DEFAULT_FIRST_LAUNCHER);
    }


    public void setFirstUseBeauty(boolean isFirst) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(KEY_FIRST_USE_BEAUTY, isFirst).apply();
    }

    public boolean isFirstUseBeauty() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(KEY_FIRST_USE_BEAUTY, DEFAULT_USE_BEAUTY);
    }

    public void setCameraPortrait(boolean isFirst) {
        // Stores the value passed in as the portrait flag. The getter returns true when nothing
        // has been saved.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(KEY_CAMERA_PORTRAIT, isFirst).apply();
    }

    public boolean isCameraPortrait() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(KEY_CAMERA_PORTRAIT, DEFAULT_FIRST_LAUNCHER);
    }

    public void setMainActivity(boolean isFirst) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(KEY_MAIN_ACTIVITY, isFirst).apply();
    }

    public boolean isMainActivity() {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(KEY_MAIN_ACTIVITY, DEFAULT_FIRST_LAUNCHER);
    }


}
