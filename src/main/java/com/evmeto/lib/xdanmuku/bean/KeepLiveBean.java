package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/** The chat server's answer to a keep-alive: uc, the number of viewers in the room. */
public class KeepLiveBean extends Response implements Serializable {

    private String uc = "0";

    public KeepLiveBean() {
        super();
    }

    public KeepLiveBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }

    public int getUc() {
        return Integer.parseInt(uc);
    }
}
