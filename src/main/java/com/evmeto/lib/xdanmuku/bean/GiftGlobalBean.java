/*
 * Holds one broadcast gift message as ten string fields, each defaulting to "" so getters never
 * return null for a field that was not set. The map constructor passes the parsed map to Response
 * and then to BeanMapper.fill, and tags the bean as Type.SPBC. The rest is plain getters and
 * setters plus a toString that lists all ten fields.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

public class GiftGlobalBean extends Response implements Serializable {


    private String sn = "";           //昵称
    private String dn = "";
    private String es = "";               //特效相关
    private String gn = "";                //礼物名称
    private String drid = "";              //房间号
    private String rid = "";
    private String gfid = "";
    private String eid = "";
    private String giftUrl = "";           //动态礼物展示图片
    private String bgl = "";


    /**
     * No-arg constructor for building the bean by hand; only mType is set, and every field stays
     * "".
     */
    public GiftGlobalBean() {
        super();
        mType = Type.SPBC;

    }

    /**
     * fill is called last because the field initialisers run after super(map) and would reset
     * anything set earlier to "".
     */
    public GiftGlobalBean(HashMap<String, String> map) {
        super(map);
        mType = Type.SPBC;
        BeanMapper.fill(this, map);

    }

    public String getBgl() {
        return bgl;
    }

    public void setBgl(String bgl) {
        this.bgl = bgl;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public void setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getGfid() {
        return gfid;
    }

    public void setGfid(String gfid) {
        this.gfid = gfid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getDrid() {
        return drid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getEs() {
        return es;
    }

    public void setEs(String es) {
        this.es = es;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    /**
     * Fields are printed in declaration order with each value quoted, so empty values appear as
     * ''.
     */
    @Override
    public String toString() {
        return "GiftGlobalBean{" +
                "sn='" + sn + '\'' +
                ", dn='" + dn + '\'' +
                ", es='" + es + '\'' +
                ", gn='" + gn + '\'' +
                ", drid='" + drid + '\'' +
                ", rid='" + rid + '\'' +
                ", gfid='" + gfid + '\'' +
                ", eid='" + eid + '\'' +
                ", giftUrl='" + giftUrl + '\'' +
                ", bgl='" + bgl + '\'' +
                '}';
    }
}
