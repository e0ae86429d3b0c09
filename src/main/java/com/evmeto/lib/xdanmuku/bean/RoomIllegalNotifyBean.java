/*
 * Carries a room notice whose "ii" map value lands in ii, or stays "" if absent;
 * DanmukuClient.dispatch passes the message's isAdmin flag beside the bean rather than in it.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A rule-violation notice for the room: its text.
 */
public class RoomIllegalNotifyBean extends Response implements Serializable {

    private String ii = "";

    public RoomIllegalNotifyBean() {
        super();
    }

    public RoomIllegalNotifyBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }

    public String getIi() {
        return ii;
    }
}
