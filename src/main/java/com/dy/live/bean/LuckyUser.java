/*
 * Holds one winner read by Gson: a user id, a nickname and a draw code from "dj_pwd". The
 * two-argument constructor fills only the nickname and code, so uid stays 0 there.
 */
package com.dy.live.bean;

import com.google.gson.annotations.SerializedName;

public class LuckyUser {

    public LuckyUser() {
    }

    public LuckyUser(String nickname, String djPwd) {
        this.nickname = nickname;
        this.djPwd = djPwd;
    }

    @SerializedName("uid")
    private long uid = 0;

    @SerializedName("nickname")//中奖用户名称
    private String nickname = null;

    @SerializedName("dj_pwd")//中奖抽奖码
    private String djPwd = null;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDjPwd() {
        return djPwd;
    }

    public void setDjPwd(String djPwd) {
        this.djPwd = djPwd;
    }

    @Override
    public String toString() {
        // Prints the nickname and code under the labels luckUserName and keyWord; uid is left out.
        return "LuckyUser{" +
                "luckUserName='" + nickname + '\'' +
                ", keyWord='" + djPwd + '\'' +
                '}';
    }
}
