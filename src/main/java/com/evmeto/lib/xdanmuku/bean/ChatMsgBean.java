/*
 * Holds one chat message as fifteen string fields, each starting as the empty string so getters
 * return "" rather than null for a value that was never set. The map constructor hands the parsed
 * key-value map first to the Response constructor and then to BeanMapper.fill, and tags the bean
 * as Type.CHATMSG. getColor turns the col code into a hex color string for display, and toString
 * lists every field in declaration order.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

public class ChatMsgBean extends Response implements Serializable {

    /**
     * The name is capitalised, so setContent can assign it without this, because its parameter
     * content does not shadow it.
     */
    private String Content = "";

    private String nickName = "";      //昵称
    private String col = "";           //聊天文字颜色
    private String rg = "";            //用户权限等级
    private String pg = "";
    private String uid = "";           //用户id
    private String danma_uuid = "";    //弹幕唯一标识
    private String level = "";         //用户等级
    private String dlv = "";          //酬勤等级
    private String dc = "";           //酬勤牌子名
    private String ct = "";           //消息类型
    private String medalLev = "";     //勋章等级
    private String cmt = "";          //新用户标记
    private String ic = "";           //用户头像
    private String bestDlv = "";      //所有房间内最高酬勤等级



    /**
     * No-arg constructor for building a message by hand; the fields keep their "" defaults and
     * only mType is assigned.
     */
    public ChatMsgBean() {
        super();
        mType = Type.CHATMSG;

    }

    /**
     * Order matters here: Java runs the field initialisers after super(map) returns, so any field
     * set during the superclass constructor would be reset to "". Calling BeanMapper.fill last
     * lets its values stay. mType is also assigned after super, so it replaces any value the
     * superclass gave it.
     */
    public ChatMsgBean(HashMap<String, String> map) {
        super(map);
        mType = Type.CHATMSG;
        BeanMapper.fill(this, map);

    }

    public String getIc() {
        return ic;
    }

    public void setIc(String ic) {
        this.ic = ic;
    }

    public String getCmt() {
        return cmt;
    }

    public void setCmt(String cmt) {
        this.cmt = cmt;
    }

    public String getBestDlv() {
        return bestDlv;
    }

    public void setBestDlv(String bestDlv) {
        this.bestDlv = bestDlv;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDlv() {
        return dlv;
    }

    public void setDlv(String dlv) {
        this.dlv = dlv;
    }

    public String getDanma_uuid() {
        return danma_uuid;
    }

    public void setDanma_uuid(String danma_uuid) {
        this.danma_uuid = danma_uuid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRg() {
        return rg;
    }

    public void setRg(String rg) {
        this.rg = rg;
    }

    public String getPg() {
        return pg;
    }

    public void setPg(String pg) {
        this.pg = pg;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMedalLev() {
        return medalLev;
    }

    public void setMedalLev(String medalLev) {
        this.medalLev = medalLev;
    }

    /**
     * Maps the trimmed col code to a hex string. "1" to "6" each give a fixed color, while "0" and
     * any other value fall back to white when style is 1 and to black for every other style. For
     * example, col " 2 " trims to "2" and yields "#0000FF", and col "9" with style 0 yields
     * "#000000". It returns a string, unlike DanmukuBean.getColor, which returns a parsed int.
     */
    public String getColor(int style) {
        String color = "";

        if (getCol().trim().equals("0")) {
            if (style == 1) {
                color = "#FFFFFF";
            } else {
                color = "#000000";
            }

        } else if (getCol().trim().equals("1")) {
            color = "#FF0000";
        } else if (getCol().trim().equals("2")) {
            color = "#0000FF";

        } else if (getCol().trim().equals("3")) {
            color = "#008000";

        } else if (getCol().trim().equals("4")) {
            color = "#FF7F00";
        } else if (getCol().trim().equals("5")) {
            color = "#8A2BE2";

        } else if (getCol().trim().equals("6")) {
            color = "#FF69B4";
        } else {
            if (style == 1) {
                color = "#FFFFFF";
            } else {
                color = "#000000";
            }
        }

        return color;
    }

    /**
     * Every value is wrapped in quotes, so an empty field shows as '' and can be told apart from a
     * missing label.
     */
    @Override
    public String toString() {
        return "ChatMsgBean{" +
                "Content='" + Content + '\'' +
                ", nickName='" + nickName + '\'' +
                ", col='" + col + '\'' +
                ", rg='" + rg + '\'' +
                ", pg='" + pg + '\'' +
                ", uid='" + uid + '\'' +
                ", danma_uuid='" + danma_uuid + '\'' +
                ", level='" + level + '\'' +
                ", dlv='" + dlv + '\'' +
                ", dc='" + dc + '\'' +
                ", ct='" + ct + '\'' +
                ", medalLev='" + medalLev + '\'' +
                ", cmt='" + cmt + '\'' +
                ", ic='" + ic + '\'' +
                ", bestDlv='" + bestDlv + '\'' +
                '}';
    }
}
