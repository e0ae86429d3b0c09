/*
 * Holds a ranking change message as nine package-private string fields defaulting to "", tagged as
 * Type.RANKUP. The map constructor gives the parsed map to Response and then to BeanMapper.fill.
 * The rest is plain accessors plus a toString that covers all nine fields in declaration order.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 *   排行变更消息
 */

public class RankUpBean extends Response implements Serializable {
    /**
     * These fields are package-private, so code in this package can assign them directly and the
     * setters are not the only way their values change.
     */
    String rid = "";
    String drid = "";
    String rt = "";
    String bt = "";
    String sz = "";
    String uid = "";
    String nk = "";
    String rkt = "";
    String rn = "";

    public RankUpBean() {
        super();
        mType = Type.RANKUP;

    }

    /**
     * Steps run in this order: super(map), then the field initialisers resetting each field to "",
     * then mType, then fill. As a result, filled values win over the defaults.
     */
    public RankUpBean(HashMap<String, String> map) {
        super(map);
        mType = Type.RANKUP;
        BeanMapper.fill(this, map);

    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getDrid() {
        return drid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getBt() {
        return bt;
    }

    public void setBt(String bt) {
        this.bt = bt;
    }

    public String getSz() {
        return sz;
    }

    public void setSz(String sz) {
        this.sz = sz;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRkt() {
        return rkt;
    }

    public void setRkt(String rkt) {
        this.rkt = rkt;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getNk() {
        return nk;
    }

    public void setNk(String nk) {
        this.nk = nk;
    }

    @Override
    public String toString() {
        return "RankUpBean{" +
                "rid='" + rid + '\'' +
                ", drid='" + drid + '\'' +
                ", rt='" + rt + '\'' +
                ", bt='" + bt + '\'' +
                ", sz='" + sz + '\'' +
                ", uid='" + uid + '\'' +
                ", nk='" + nk + '\'' +
                ", rkt='" + rkt + '\'' +
                ", rn='" + rn + '\'' +
                '}';
    }
}
