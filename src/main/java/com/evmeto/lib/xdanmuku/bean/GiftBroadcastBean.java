/*
 * Holds a room gift message as plain string fields, filled from the parsed key-value map by
 * BeanMapper.fill after the Response constructor. Each field starts as "", so a bean from the
 * empty constructor returns "" from every getter.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A gift sent in the room: the sender (sid, src_ncnm, level, rg, pg, avatar ic), the gift id gfid and its hits.
 */
public class GiftBroadcastBean extends Response implements Serializable {

    /**
     * All values stay strings, so level, gfid and hits need parsing before any arithmetic.
     */
    private String sid = "";
    private String src_ncnm = "";
    private String level = "";
    private String rg = "";
    private String pg = "";
    private String ic = "";
    private String gfid = "";
    private String hits = "";

    public GiftBroadcastBean() {
        super();
    }

    public GiftBroadcastBean(HashMap<String, String> map) {
        super(map);
        // fill must come after super(map): the field initializers setting "" run between the super
        // call and this line, so anything set earlier would be overwritten.
        BeanMapper.fill(this, map);
    }

    public String getSid() {
        return sid;
    }

    public String getSrc_ncnm() {
        return src_ncnm;
    }

    public String getLevel() {
        return level;
    }

    public String getRg() {
        return rg;
    }

    public String getPg() {
        return pg;
    }

    public String getIc() {
        return ic;
    }

    public String getGfid() {
        return gfid;
    }

    public String getHits() {
        return hits;
    }
}
