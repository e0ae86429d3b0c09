/*
 * Serializable card model for a user shown from a danmu, rank or VIP view. All string fields start
 * as "" rather than null, so getters return null only if a setter passes null. fromWhere records
 * the source with one of the FROM_ constants, and toString prints every field for logging.
 */
package com.dy.live.bean;

import java.io.Serializable;

public class DanmuCardModelBean implements Serializable {
    private String uid = "";
    private String nickName = "";
    private String level = "";
    private String medalLevel = "";
    private String ic = "";
    private String rg = "";
    private String pg = "";
    private String danmuId = "";
    private String ct = "";
    private boolean isInFilterList = false;
    /**
     * Defaults to 0, which matches none of the FROM_ constants, until setFromWhere is called.
     */
    private int fromWhere;

    /**
     * Values for fromWhere, numbered 1 to 5 by source.
     */
    public static final int FROM_MSG_DANMU = 1;
    public static final int FROM_GIFT_DANMU = 2;
    public static final int FROM_WELCOME_DANMU = 3;
    public static final int FROM_RANK_VIEW = 4;
    public static final int FROM_VIP_VIEW = 5;

    /**
     * A flag kept apart from fromWhere: setting fromWhere to FROM_RANK_VIEW does not change it,
     * nor the other way round.
     */
    boolean isFromRankView = false;

    @Override
    public String toString() {
        return "DanmuCardModelBean{" +
                "uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", level='" + level + '\'' +
                ", medalLevel='" + medalLevel + '\'' +
                ", ic='" + ic + '\'' +
                ", rg='" + rg + '\'' +
                ", pg='" + pg + '\'' +
                ", danmuId='" + danmuId + '\'' +
                ", ct='" + ct + '\'' +
                ", isInFilterList=" + isInFilterList +
                ", fromWhere=" + fromWhere +
                ", isFromRankView=" + isFromRankView +
                '}';
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getPg() {
        return pg;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isInFilterList() {
        return isInFilterList;
    }

    public void setInFilterList(boolean inFilterList) {
        isInFilterList = inFilterList;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(String ml) {
        this.medalLevel = ml;
    }

    public int getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getDanmuId() {
        return danmuId;
    }

    public void setDanmuId(String danmuId) {
        this.danmuId = danmuId;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public void setFromRankView(boolean fromRankView) {
        isFromRankView = fromRankView;
    }

    public boolean isFromRankView() {
        return isFromRankView;
    }
}
