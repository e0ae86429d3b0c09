/*
 * Holds one online gift message as eight package-private string fields, each starting as "" so
 * unset values read as empty rather than null. The map constructor passes the parsed map to
 * Response, tags the bean as Type.ONLINEGIFT and then calls BeanMapper.fill. Everything else is
 * direct getters and setters plus a toString that lists every field.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 *     红包状态
 */

public class OnlineGiftBean extends Response implements Serializable {
    /**
     * These fields are package-private, so classes in this package can read or change them without
     * going through the accessors.
     */
    String rid = "";
    String uid = "";
    String sil = "";     //礼物id
    String boxlevel = "";
    String nn = "";
    String ur = "";      //送礼人头像
    String level = "";
    String btype = "";
    public OnlineGiftBean() {
        super();
        mType = Type.ONLINEGIFT;

    }
    /**
     * fill comes after super(map) because the "" initialisers run in between and would otherwise
     * replace anything assigned earlier.
     */
    public OnlineGiftBean(HashMap<String, String> map) {
        super(map);
        mType = Type.ONLINEGIFT;
        BeanMapper.fill(this, map);

    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSil() {
        return sil;
    }

    public void setSil(String sil) {
        this.sil = sil;
    }

    public String getBoxlevel() {
        return boxlevel;
    }

    public void setBoxlevel(String boxlevel) {
        this.boxlevel = boxlevel;
    }

    public String getNn() {
        return nn;
    }

    public void setNn(String nn) {
        this.nn = nn;
    }

    public String getUr() {
        return ur;
    }

    public void setUr(String ur) {
        this.ur = ur;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBtype() {
        return btype;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    /**
     * Every value is quoted, and the fields are printed in declaration order.
     */
    @Override
    public String toString() {
        return "OnlineGiftBean{" +
                "rid='" + rid + '\'' +
                ", uid='" + uid + '\'' +
                ", sil='" + sil + '\'' +
                ", boxlevel='" + boxlevel + '\'' +
                ", nn='" + nn + '\'' +
                ", ur='" + ur + '\'' +
                ", level='" + level + '\'' +
                ", btype='" + btype + '\'' +
                '}';
    }
}
