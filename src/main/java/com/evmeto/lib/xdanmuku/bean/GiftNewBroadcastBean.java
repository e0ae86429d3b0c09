package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;

import java.util.HashMap;

/** A gift sent in the room, in the newer form that names the sender by uid. */
public class GiftNewBroadcastBean extends GiftBroadcastBean {

    private String uid = "";

    public GiftNewBroadcastBean() {
        super();
    }

    public GiftNewBroadcastBean(HashMap<String, String> map) {
        super(map);
        // This class's fields start only after the super constructor has filled them.
        BeanMapper.fill(this, map);
    }

    public String getUid() {
        return uid;
    }
}
