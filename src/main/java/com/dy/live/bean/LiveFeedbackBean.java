/*
 * Serializable summary of a finished live session, filled by fastjson from the keys named in each
 * JSONField. Counts default to 0 and text fields to "", so a response that omits a key leaves the
 * default in place. The getters, setters and toString only expose those values.
 */
package com.dy.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LiveFeedbackBean implements Serializable {
    /**
     * fastjson reads each field by the JSONField name. Renaming a Java field is harmless, but
     * changing the name attribute changes which response key it reads.
     */
    @JSONField(name = "livelong")
    String livelong = "";
    @JSONField(name = "viewers")
    int viewers = 0;
    @JSONField(name = "newfollow")
    int newFollow = 0;
    @JSONField(name = "shares")
    int shares = 0;
    @JSONField(name = "newfish")
    String newFish = "";
    @JSONField(name = "newshark")
    String newShark = "";
    @JSONField(name = "livetxt")
    String liveTxt = "";
    /**
     * The key "sharetxt" fills followTxt and the key "sharktxt" fills giftTxt. The field names and
     * the JSON keys differ here, so match by key when editing.
     */
    @JSONField(name = "sharetxt")
    String followTxt = "";
    @JSONField(name = "sharktxt")
    String giftTxt = "";
    @JSONField(name = "giftnum")
    int giftNum = 0;

    public String getLivelong() {
        return livelong;
    }

    public void setLivelong(String livelong) {
        this.livelong = livelong;
    }

    public int getViewers() {
        return viewers;
    }

    public void setViewers(int viewers) {
        this.viewers = viewers;
    }

    public int getNewFollow() {
        return newFollow;
    }

    public void setNewFollow(int newFollow) {
        this.newFollow = newFollow;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public String getNewFish() {
        return newFish;
    }

    public void setNewFish(String newFish) {
        this.newFish = newFish;
    }

    public String getNewShark() {
        return newShark;
    }

    public void setNewShark(String newShark) {
        this.newShark = newShark;
    }

    public String getLiveTxt() {
        return liveTxt;
    }

    public void setLiveTxt(String liveTxt) {
        this.liveTxt = liveTxt;
    }

    public String getFollowTxt() {
        return followTxt;
    }

    public void setFollowTxt(String followTxt) {
        this.followTxt = followTxt;
    }

    public String getGiftTxt() {
        return giftTxt;
    }

    public void setGiftTxt(String giftTxt) {
        this.giftTxt = giftTxt;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    @Override
    public String toString() {
        return "LiveFeedbackBean{" +
                "livelong='" + livelong + '\'' +
                ", viewers=" + viewers +
                ", newFollow=" + newFollow +
                ", shares=" + shares +
                ", newFish='" + newFish + '\'' +
                ", newShark='" + newShark + '\'' +
                ", liveTxt='" + liveTxt + '\'' +
                ", followTxt='" + followTxt + '\'' +
                ", giftTxt='" + giftTxt + '\'' +
                ", giftNum=" + giftNum +
                '}';
    }
}
