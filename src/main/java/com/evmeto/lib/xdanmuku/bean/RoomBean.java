package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The chat server's answer to a login: whether the room is marked illegal ("1").
 */
public class RoomBean extends Response implements Serializable {

    private String is_illegal = "";

    public RoomBean() {
        super();
    }

    public RoomBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }

    public String getIs_illegal() {
        return is_illegal;
    }
}
