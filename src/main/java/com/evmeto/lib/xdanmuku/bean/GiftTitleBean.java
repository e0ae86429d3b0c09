/*
 * Holds a gift title notice, copying the map's "unn" and "gt" values into the same-named fields; a
 * key the map lacks leaves its field "", and a key mapped to null sets it to null.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A gift title notice: the user's name and the title.
 */
public class GiftTitleBean extends Response implements Serializable {

    private String unn = "";
    private String gt = "";

    public GiftTitleBean() {
        super();
    }

    public GiftTitleBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }

    public String getUnn() {
        return unn;
    }

    public String getGt() {
        return gt;
    }
}
