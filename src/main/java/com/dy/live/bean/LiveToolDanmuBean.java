/*
 * Holds one danmaku entry for display: a type code from the TYPE_ constants, the sender, content,
 * gift, deserve, level and medal strings, and optional xdanmuku beans for admin, chat, rank,
 * upgrade, user and room notices. It extends Response and is Serializable. Nothing here parses
 * input: callers fill it through setters and read it through getters, and only getBoxName and
 * toString combine fields. Most string fields start empty, while rg and pg start at "1" and
 * senderLevel at "0"; clientType, the bitmap and the nested beans start null.
 */
package com.dy.live.bean;

import android.graphics.Bitmap;

import com.evmeto.lib.xdanmuku.bean.AdminBean;
import com.evmeto.lib.xdanmuku.bean.ChatMsgBean;
import com.evmeto.lib.xdanmuku.bean.DanmukuBean;
import com.evmeto.lib.xdanmuku.bean.GiftGlobalBean;
import com.evmeto.lib.xdanmuku.bean.GiftTitleBean;
import com.evmeto.lib.xdanmuku.bean.RankListBean;
import com.evmeto.lib.xdanmuku.bean.RankUpBean;
import com.evmeto.lib.xdanmuku.bean.RoomIllegalNotifyBean;
import com.evmeto.lib.xdanmuku.bean.UpGradeBean;
import com.evmeto.lib.xdanmuku.bean.UserInfoBean;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;

public class LiveToolDanmuBean extends Response implements Serializable {
    /**
     * Type codes stored in mDanmuType; getBoxName checks only TYPE_GIFT (2) and TYPE_DESERVE (3),
     * and TYPE_RANK_UP_CALLBACK is -7, the negation of TYPE_RANK_UP.
     */
    public static final int TYPE_DESERVE = 3;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_GLOBAL_GIFT = 5;
    public static final int TYPE_GOLEAL_GIFT = 10;
    public static final int TYPE_MEDAL_GET = 9;
    public static final int TYPE_MSG = 0;
    public static final int TYPE_RANK_UP = 7;
    public static final int TYPE_RANK_UP_CALLBACK = -7;
    public static final int TYPE_SET_ADMIN = 6;
    public static final int TYPE_UPGRADE = 8;
    public static final int TYPE_WELCOME = 4;
    public static final int TYPE_YUWAN = 1;
    private AdminBean adminBean;
    private ChatMsgBean chatMsgBean;
    private String clientType;
    /**
     * danmukuBean, giftGlobalBean, senderLevel, desLevel, desNum, uid, danmu_uid and riiBean are
     * package-private, so code in com.dy.live.bean can set them directly as well as through their
     * setters.
     */
    DanmukuBean danmukuBean;
    GiftGlobalBean giftGlobalBean;
    private GiftTitleBean giftTitleBean;
    /**
     * Defaults to 0, which equals TYPE_MSG, until setDanmuType is called.
     */
    private int mDanmuType;
    private String mBestDLV = "";
    /**
     * Boxed; isFromSelf unboxes it, so setFromSelf needs a non-null value.
     */
    private Boolean fromSelf = Boolean.valueOf(false);
    private String mContent = "";
    private String mDeserveLevel = "";
    private String mDeserveName = "";
    private String mFromName = "";
    private Bitmap mIconBitmap = null;
    private String mGiftID = "";
    private String mGiftName = "";
    private String mHitCount = "";
    private String mMedalLev = "";
    private String mPic_str = "";
    /**
     * mUid and uid are separate fields with separate accessors, getmUid/setmUid and getUid/setUid;
     * setting one leaves the other unchanged.
     */
    private String mUid = "";
    private String ic = "";
    /**
     * rg and pg start at "1" rather than empty, so they read as "1" until set.
     */
    private String rg = "1";
    private String pg = "1";
    String senderLevel = "0";
    String desLevel = "";
    String desNum = "";
    String uid = "";
    String danmu_uid = "";
    RoomIllegalNotifyBean riiBean;
    private UpGradeBean upGradeBean;
    private RankUpBean rankUpBean;
    private RankListBean rankListBean;
    private UserInfoBean userInfo;

    public String getMedalLev() {
        return this.mMedalLev;
    }

    /**
     * The setter carries the field's m prefix, unlike its getter getMedalLev.
     */
    public void setmMedalLev(String mMedalLev) {
        this.mMedalLev = mMedalLev;
    }

    /**
     * Picks the label by type: type 2 gives mGiftName, type 3 gives mDeserveName, and any other
     * type, for example a plain message with type 0, gives an empty string.
     */
    public String getBoxName() {
        if (this.mDanmuType == 2) {
            return this.mGiftName;
        }
        if (this.mDanmuType == 3) {
            return this.mDeserveName;
        }
        return "";
    }

    public AdminBean getAdminBean() {
        return this.adminBean;
    }

    public void setAdminBean(AdminBean adminBean) {
        this.adminBean = adminBean;
    }

    public String getBestDLV() {
        return this.mBestDLV;
    }

    public void setBestDLV(String mBestDLV) {
        this.mBestDLV = mBestDLV;
    }

    public String getGiftName() {
        return this.mGiftName;
    }

    public void setGiftName(String mGiftName) {
        this.mGiftName = mGiftName;
    }

    public String getDeserveLevel() {
        return this.mDeserveLevel;
    }

    public void setDeserveLevel(String mDeserveLevel) {
        this.mDeserveLevel = mDeserveLevel;
    }

    public String getDeserveName() {
        return this.mDeserveName;
    }

    public void setDeserveName(String mDeserveName) {
        this.mDeserveName = mDeserveName;
    }

    public void setFromSelf(Boolean fromSelf) {
        this.fromSelf = fromSelf;
    }

    public void setFromName(String fromName) {
        this.mFromName = fromName;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setGiftID(String id) {
        this.mGiftID = id;
    }

    public void setHitCount(String hitCount) {
        this.mHitCount = hitCount;
    }

    public void setPic_str(String pic_str) {
        this.mPic_str = pic_str;
    }

    public void setIconBitmap(Bitmap bitmap) {
        this.mIconBitmap = bitmap;
    }

    /**
     * Throws a NullPointerException if setFromSelf was given null.
     */
    public boolean isFromSelf() {
        return this.fromSelf.booleanValue();
    }

    public String getFromName() {
        return this.mFromName;
    }

    public String getContent() {
        return this.mContent;
    }

    public String getGiftID() {
        return this.mGiftID;
    }

    public String getHitCount() {
        return this.mHitCount;
    }

    public String getPic_str() {
        return this.mPic_str;
    }

    public Bitmap getIconBitmap() {
        return this.mIconBitmap;
    }

    public void setDanmuType(int type) {
        this.mDanmuType = type;
    }

    public int getDanmuType() {
        return this.mDanmuType;
    }

    @Override
    public String toString() {
        // Lists all 33 instance fields, nested beans and the bitmap included, each through its own
        // toString; string fields are quoted, so an unset clientType prints as 'null'.
        return "LiveToolDanmuBean{mDanmuType=" + this.mDanmuType + ", fromSelf=" + this.fromSelf + ", mFromName='" + this.mFromName + '\'' + ", mContent='" + this.mContent + '\'' + ", mGiftID='" + this.mGiftID + '\'' + ", mGiftName='" + this.mGiftName + '\'' + ", mDeserveLevel='" + this.mDeserveLevel + '\'' + ", mDeserveName='" + this.mDeserveName + '\'' + ", mPic_str='" + this.mPic_str + '\'' + ", mIconBitmap=" + this.mIconBitmap + ", mHitCount='" + this.mHitCount + '\'' + ", mMedalLev='" + this.mMedalLev + '\'' + ", mUid='" + this.mUid + '\'' + ", ic='" + this.ic + '\'' + ", adminBean=" + this.adminBean + ", mBestDLV='" + this.mBestDLV + '\'' + ", riiBean=" + this.riiBean + ", danmukuBean=" + this.danmukuBean + ", userInfo=" + this.userInfo + ", rg='" + this.rg + '\'' + ", pg='" + this.pg + '\'' + ", clientType='" + this.clientType + '\'' + ", senderLevel='" + this.senderLevel + '\'' + ", desLevel='" + this.desLevel + '\'' + ", desNum='" + this.desNum + '\'' + ", uid='" + this.uid + '\'' + ", danmu_uid='" + this.danmu_uid + '\'' + ", rankUpBean=" + this.rankUpBean + ", upGradeBean=" + this.upGradeBean + ", giftTitleBean=" + this.giftTitleBean + ", rankListBean=" + this.rankListBean + ", chatMsgBean=" + this.chatMsgBean + ", giftGlobalBean=" + this.giftGlobalBean + '}';
    }

    public RoomIllegalNotifyBean getRiiBean() {
        return this.riiBean;
    }

    public void setRiiBean(RoomIllegalNotifyBean riiBean) {
        this.riiBean = riiBean;
    }

    /**
     * Always returns an empty string; no field backs it.
     */
    public String getStatus() {
        return "";
    }

    public void setDanmukuBean(DanmukuBean danmukuBean) {
        this.danmukuBean = danmukuBean;
    }

    public DanmukuBean getDanmukuBean() {
        return this.danmukuBean;
    }

    public UserInfoBean getUserInfo() {
        return this.userInfo;
    }

    public void setUserInfo(UserInfoBean userBean) {
        this.userInfo = userBean;
    }

    public String getRg() {
        return this.rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getPg() {
        return this.pg;
    }

    public void setPg(String pg) {
        this.pg = pg;
    }

    /**
     * The parameter is named danmuType, but it sets clientType, not mDanmuType.
     */
    public void setClientType(String danmuType) {
        this.clientType = danmuType;
    }

    public String getClientType() {
        return this.clientType;
    }

    public String getSenderLevel() {
        return this.senderLevel;
    }

    public void setSenderLevel(String senderLevel) {
        this.senderLevel = senderLevel;
    }

    public String getDesLevel() {
        return this.desLevel;
    }

    public void setDesLevel(String desLevel) {
        this.desLevel = desLevel;
    }

    public String getDesNum() {
        return this.desNum;
    }

    public void setDesNum(String desNum) {
        this.desNum = desNum;
    }

    public String getDanmu_uid() {
        return this.danmu_uid;
    }

    public void setDanmu_uid(String danmu_uid) {
        this.danmu_uid = danmu_uid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getmUid() {
        return this.mUid;
    }

    public void setmUid(String mUid) {
        this.mUid = mUid;
    }

    public String getIc() {
        return this.ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public RankUpBean getRankUpBean() {
        return this.rankUpBean;
    }

    public void setRankUpBean(RankUpBean rankUpBean) {
        this.rankUpBean = rankUpBean;
    }

    public UpGradeBean getUpGradeBean() {
        return this.upGradeBean;
    }

    public void setUpGradeBean(UpGradeBean upGradeBean) {
        this.upGradeBean = upGradeBean;
    }

    public GiftTitleBean getGiftTitleBean() {
        return this.giftTitleBean;
    }

    public void setGiftTitleBean(GiftTitleBean giftTitleBean) {
        this.giftTitleBean = giftTitleBean;
    }

    public RankListBean getRankListBean() {
        return this.rankListBean;
    }

    public void setRankListBean(RankListBean rankListBean) {
        this.rankListBean = rankListBean;
    }

    public ChatMsgBean getChatMsgBean() {
        return this.chatMsgBean;
    }

    public void setChatMsgBean(ChatMsgBean chatMsgBean) {
        this.chatMsgBean = chatMsgBean;
    }

    public GiftGlobalBean getGiftGlobalBean() {
        return this.giftGlobalBean;
    }

    public void setGiftGlobalBean(GiftGlobalBean giftGlobalBean) {
        this.giftGlobalBean = giftGlobalBean;
    }
}
