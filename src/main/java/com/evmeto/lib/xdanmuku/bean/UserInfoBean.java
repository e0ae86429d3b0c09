/*
 * Holds a user's profile as twenty package-private string fields and is not itself a Response;
 * DanmukuBean and RoomWelcomeMsgBean carry one as a nested value. The first thirteen fields have
 * no initialiser and read as null until set, while dlv through medalLev start as "", so callers
 * must handle both null and empty values. Everything else is a plain getter or setter, plus
 * toString.
 */
package com.evmeto.lib.xdanmuku.bean;

public class UserInfoBean {
    /**
     * These fields are package-private, so code in this package may assign them directly; each is
     * null until set.
     */
    String uid;
    String name;
    String nickName;
    String rg;
    String bg;
    String pg;
    String rt;
    String weight;
    String strength;
    String cpsId;
    String ps;
    String gt;
    String level;
    /**
     * These seven fields start as "" rather than null.
     */
    String dlv = "";
    String dc = "";             //用户牌子
    String bestDlv = "";        //所有房间内最高酬勤等级
    String cid = "";
    String ic = "";             //用户头像
    String userTag = "";
    String medalLev = "";

    /**
     * There is no setter for medalLev, so callers outside this package cannot change it from its
     * "" default.
     */
    public String getMedalLev() {
        return medalLev;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getBestDlv() {
        return bestDlv;
    }

    public void setBestDlv(String bestDlv) {
        this.bestDlv = bestDlv;
    }

    public String getDlv() {
        return dlv;
    }

    public void setDlv(String dlv) {
        this.dlv = dlv;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    /**
     * DanmukuBean.getUserLever returns this value, or null when the message has no UserInfoBean.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * DanmukuBean.getUserTitle returns this value, or null when the message has no UserInfoBean.
     */
    public String getGt() {
        return gt;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getCpsId() {
        return cpsId;
    }

    public void setCpsId(String cpsId) {
        this.cpsId = cpsId;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getPg() {
        return pg;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Covers every field except userTag and medalLev, and labels cpsId as cps_id. Null fields
     * print as 'null', since the thirteen fields without initialisers may still be unset.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", nickName='" + nickName + '\'' +
                ", rg='" + rg + '\'' +
                ", bg='" + bg + '\'' +
                ", pg='" + pg + '\'' +
                ", rt='" + rt + '\'' +
                ", weight='" + weight + '\'' +
                ", strength='" + strength + '\'' +
                ", cps_id='" + cpsId + '\'' +
                ", ps='" + ps + '\'' +
                ", gt='" + gt + '\'' +
                ", level='" + level + '\'' +
                ", dlv='" + dlv + '\'' +
                ", dc='" + dc + '\'' +
                ", bestDlv='" + bestDlv + '\'' +
                ", cid='" + cid + '\'' +
                ", ic='" + ic + '\'' +
                '}';
    }
}
