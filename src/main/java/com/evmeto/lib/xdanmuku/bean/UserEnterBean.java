/*
 * Fills a viewer-entry bean from the message keys "uid", "nickName", "level" and "medalLev"; fill
 * runs in this constructor, after the "" initializers, so each present key overrides its default.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A viewer entering the room: nickname, level and medal level.
 */
public class UserEnterBean extends Response implements Serializable {

    /**
     * Stays "" when the message has no uid key, as in an entry pushed with only a name and levels.
     */
    private String uid = "";
    private String nickName = "";
    private String level = "";
    private String medalLev = "";

    public UserEnterBean() {
        super();
    }

    public UserEnterBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLevel() {
        return level;
    }

    public String getMedalLev() {
        return medalLev;
    }
}
