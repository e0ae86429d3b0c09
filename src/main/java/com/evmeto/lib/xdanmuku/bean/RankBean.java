/*
 * Holds one entry of a ranking list as seven string fields; RankListBean keeps lists of these
 * entries.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.Response;

/**
 * The class declares no constructor, so only the implicit one runs, calling Response's no-arg
 * constructor. Unlike the other beans, it never assigns mType, and every field stays null until
 * its setter is called.
 */
public class RankBean extends Response {
    private String userID;
    private String nickName;
    private String icon;        //用户头像地址
    private String strength;
    private String gold;        //贡献积分
    private String level;
    private String rankScore;   //龙虎榜积分

    public String getRankScore() {
        return rankScore;
    }

    public void setRankScore(String rankScore) {
        this.rankScore = rankScore;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Prints rankScore under the label rs, and prints icon after gold rather than in declaration
     * order; null fields print as 'null'.
     */
    @Override
    public String toString() {
        return "RankBean{" +
                "userID='" + userID + '\'' +
                ", nickName='" + nickName + '\'' +
                ", strength='" + strength + '\'' +
                ", gold='" + gold + '\'' +
                ", icon='" + icon + '\'' +
                ", level='" + level + '\'' +
                ", rs='"+ rankScore + '\'' +
                '}';
    }
}
