/*
 * Holds a signed-in user's account data as fastjson maps it from keys such as uid, token, score
 * and gold, and implements Serializable for Java serialization. Most fields mirror one JSON key
 * each through a plain getter and setter. setAvatar is the one setter with logic: it stores the
 * raw avatar text and, when that text parses as a JSON object, splits it into big, middle and
 * small URLs. The pwd and isTimeOut fields and the three avatar size fields carry no JSONField
 * annotation.
 */
package com.dy.live.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserBean implements Serializable {

    private static final String TAG = "UserBean";

    /**
     * Kept as a string here, while LuckyUser stores uid as a long.
     */
    @JSONField(name = "uid")
    private String uid = null;

    @JSONField(name = "username")
    private String username = null;

    @JSONField(name = "nickname")
    private String nickname = null;

    @JSONField(name = "token")
    private String token = null;

    @JSONField(name = "email")
    private String email = null;

    @JSONField(name = "lastlogin")
    private String lastlogin = null;

    /**
     * The JSON key "score" fills the field named lever, which is read back through getLever.
     */
    @JSONField(name = "score")
    private int lever = 0;

    @JSONField(name = "avatar")
    private String avatar = null;

    /**
     * A primitive long, so an absent "token_exp" leaves 0 rather than null.
     */
    @JSONField(name = "token_exp")
    private long token_exp = 0;

    @JSONField(name = "qq")
    private String userQQ = null;

    /**
     * Two gold keys land in different fields: "gold1" fills userGold and "gold" fills yu_ci.
     */
    @JSONField(name = "gold1")
    private String userGold = null;

    @JSONField(name = "gold")
    private String yu_ci = null;

    @JSONField(name = "mobile_phone")
    private String userPhone = null;

    @JSONField(name = "follow")
    private String userFollow = null;

    @JSONField(name = "email_status")
    private String email_status;

    @JSONField(name = "phone_status")
    private String phone_status;

    /**
     * A primitive int, so a missing "has_room" reads as 0.
     */
    @JSONField(name = "has_room")
    private int has_room;

    /**
     * This field and identStatus start as non-null strings and are package-private, unlike the
     * other string fields, which start null.
     */
    @JSONField(name = "ident")
    String ident = "";
    @JSONField(name = "ident_status")
    String identStatus = "";

    /**
     * Carries no JSONField name, unlike the server fields above, and is written through setPwd.
     */
    private String pwd = null;

    public String getIdent() {
        return ident;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public String getIdentStatus() {
        return identStatus;
    }

    public void setIdentStatus(String identStatus) {
        this.identStatus = identStatus;
    }

    public String getUserQQ() {
        return userQQ;
    }

    public void setUserQQ(String userQQ) {
        this.userQQ = userQQ;
    }

    public String getUserGold() {
        return userGold;
    }

    public void setUserGold(String userGold) {
        this.userGold = userGold;
    }

    public String getYu_ci() {
        return yu_ci;
    }

    public void setYu_ci(String yu_ci) {
        this.yu_ci = yu_ci;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserFollow() {
        return userFollow;
    }

    public void setUserFollow(String userFollow) {
        this.userFollow = userFollow;
    }

    public int getHas_room() {
        return has_room;
    }

    public void setHas_room(int has_room) {
        this.has_room = has_room;
    }

    public int getLever() {
        return lever;
    }

    public void setLever(int lever) {
        this.lever = lever;
    }

    /**
     * A local flag that starts false and is switched through setTimeOut; it has no JSONField
     * annotation.
     */
    private boolean isTimeOut = false;

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }

    /**
     * Filled by setAvatar from the "big" key of the avatar JSON, or directly through
     * setAvatar_big.
     */
    private String avatar_big = null;

    public String getAvatar_big() {
        return avatar_big;
    }

    public void setAvatar_big(String avatar_big) {
        this.avatar_big = avatar_big;
    }

    private String avatar_middle = null;

    public String getAvatar_middle() {
        return avatar_middle;
    }

    public void setAvatar_middle(String avatar_middle) {
        this.avatar_middle = avatar_middle;
    }

    private String avatar_small = null;

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getToken_exp() {
        return token_exp;
    }

    public void setToken_exp(long token_exp) {
        this.token_exp = token_exp;
    }

    public String getPhone_status() {
        return phone_status;
    }

    public void setPhone_status(String phone_status) {
        this.phone_status = phone_status;
    }

    public String getEmail_status() {
        return email_status;
    }

    public void setEmail_status(String email_status) {
        this.email_status = email_status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;

        JSONObject js;
        // A null avatar or a null parse result leaves all three size fields as they were. When a
        // key is missing, getString returns null and overwrites that size, so a partial object
        // clears the sizes it lacks.
        if (avatar != null && (js = JSON.parseObject(avatar)) != null) {
            avatar_big = js.getString("big");
            avatar_middle = js.getString("middle");
            avatar_small = js.getString("small");
        }
    }

    @Override
    public String toString() {
        // Includes token and token_exp but leaves out pwd, lever, the gold, QQ, phone, follow,
        // ident and status fields.
        return "UserBean{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", hasroom='" + has_room + '\'' +
                ", email='" + email + '\'' +
                ", lastlogin='" + lastlogin + '\'' +
                ", avatar='" + avatar + '\'' +
                ", token='" + token + '\'' +
                ", token_exp='" + token_exp + '\'' +
                ", avatar_big='" + avatar_big + '\'' +
                ", avatar_middle='" + avatar_middle + '\'' +
                ", avatar_small='" + avatar_small + '\'' +
                '}';
    }
}
