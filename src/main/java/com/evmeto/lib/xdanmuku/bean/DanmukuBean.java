/*
 * Holds one danmaku chat message together with an optional UserInfoBean for its sender. The map
 * constructor passes the parsed map to Response and then to BeanMapper.fill, and tags the bean as
 * Type.CHATMESSAGE. getUserTitle and getUserLever read through userInfo and yield null while it is
 * unset. getColor resolves the col code to a packed Android color int, falling back to a color the
 * caller supplies.
 */
package com.evmeto.lib.xdanmuku.bean;

import android.graphics.Color;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

public class DanmukuBean extends Response implements Serializable {
    /**
     * These are the values for the type field, which only setType changes. Because an int field
     * starts at 0, a bean that was never given a type reads as TYPE_MSG.
     */
    public static final int TYPE_MSG = 0;
    public static final int TYPE_YUWAN = 1;
    public static final int TYPE_GIFT = 2;
    public static final int TYPE_OTHER = 3;
    private String Content = "";
    private String resCode = "";
    /**
     * Unlike the other strings here, nickName has no initialiser and stays null until it is set.
     */
    private String nickName;
    private String col = "";           //聊天文字颜色
    private String cmt = "";
    private String cid = "";
    private String danma_uuid = "";    //弹幕唯一标识
    private String ct = "";            //消息类型
    private UserInfoBean userInfo;
    private int type;

    public DanmukuBean() {
        super();
        mType = Type.CHATMESSAGE;
    }

    /**
     * BeanMapper.fill runs after the field initialisers, which Java executes once super(map)
     * returns, so the "" defaults cannot overwrite the filled values.
     */
    public DanmukuBean(HashMap<String, String> map) {
        super(map);
        mType = Type.CHATMESSAGE;
        BeanMapper.fill(this, map);
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getDanma_uuid() {
        return danma_uuid;
    }

    public void setDanma_uuid(String danma_uuid) {
        this.danma_uuid = danma_uuid;
    }

    public String getCmt() {
        return cmt;
    }

    public void setCmt(String cmt) {
        this.cmt = cmt;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getContent() {
        return Content;
    }

    public String getCol() {
        return col;
    }

    public void setCol(String col) {
        this.col = col;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Returns the color argument unchanged unless the trimmed col is "1" to "6", so "0" also keeps
     * the caller's color. Each match goes through Color.parseColor, which yields an ARGB int; for
     * example, col "4" gives the int for #FF7F00.
     */
    public int getColor(int color) {
        int textColor = color;
        if (getCol().trim().equals("1")) {
            textColor = Color.parseColor("#FF0000");
        } else if (getCol().trim().equals("2")) {
            textColor = Color.parseColor("#0000FF");
        } else if (getCol().trim().equals("3")) {
            textColor = Color.parseColor("#008000");
        } else if (getCol().trim().equals("4")) {
            textColor = Color.parseColor("#FF7F00");
        } else if (getCol().trim().equals("5")) {
            textColor = Color.parseColor("#8A2BE2");
        } else if (getCol().trim().equals("6")) {
            textColor = Color.parseColor("#FF69B4");
        }
        
        return textColor;
    }

    /**
     * 获取用户标签，无用户信息时返回 null
     */
    public String getUserTitle() {
        String title = null;
        UserInfoBean userInfoBean = getUserInfo();
        if (null != userInfoBean) {
            title = userInfoBean.getGt();
        }
        return title;
    }

    /**
     * 获取用户等级，无用户信息时返回 null
     */
    public String getUserLever() {
        String level = null;
        UserInfoBean userInfoBean = getUserInfo();
        if (null != userInfoBean) {
            level = userInfoBean.getLevel();
        }
        return level;
    }

    /**
     * Only Content and resCode go inside the braces. userInfo is appended after the closing brace
     * through its own toString, or as "null" when it is absent.
     */
    @Override
    public String toString() {
        return "DanmakuBean{" +
                "Content='" + Content + '\'' +
                "resCode='" + resCode + '\'' + '}' + userInfo;
    }
}
