/*
 * Holds a notification message as seven package-private string fields defaulting to "", tagged as
 * Type.NOTIFY_CGAP. Its one derived value comes from getNl, which computes a count from urn and
 * falls back to the stored nl only when urn gives no usable count.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

public class NotifyGapBean extends Response implements Serializable {


    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly without the accessors.
     */
    String rt = "";
    String rid = "";
    String uid = "";
    String urn = "";        //领取红包总数
    String nz = "";
    String cg = "";
    String nl = "";

    public NotifyGapBean() {
        super();
        mType = Type.NOTIFY_CGAP;

    }

    public NotifyGapBean(HashMap<String, String> map) {
        super(map);
        mType = Type.NOTIFY_CGAP;
        BeanMapper.fill(this, map);

    }

    /**
     * Parses urn. A non-numeric value, including the default "", prints a stack trace and leaves
     * inurn at 0. A urn above 1 returns urn minus 1 ("5" gives "4"), and a urn of exactly 1
     * returns "1". A urn of 0, a negative urn or one that cannot be parsed returns the nl field
     * instead.
     */
    public String getNl() {
        int inurn = 0;
        try {
            inurn = Integer.valueOf(urn);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (inurn > 1) {
            return String.valueOf(inurn - 1);         //剩余次数始终比领取总数少1

        } else if (inurn == 1) {
            return "1";
        }
        return nl;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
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

    public String getUrn() {
        return urn;
    }

    public void setUrn(String urn) {
        this.urn = urn;
    }

    public String getNz() {
        return nz;
    }

    public void setNz(String nz) {
        this.nz = nz;
    }

    public String getCg() {
        return cg;
    }

    public void setCg(String cg) {
        this.cg = cg;
    }

    /**
     * nl is not included in this output.
     */
    @Override
    public String toString() {
        return "NotifyGapBean{" +
                "rt='" + rt + '\'' +
                ", rid='" + rid + '\'' +
                ", uid='" + uid + '\'' +
                ", urn='" + urn + '\'' +
                ", nz='" + nz + '\'' +
                ", cg='" + cg + '\'' +
                '}';
    }


}
