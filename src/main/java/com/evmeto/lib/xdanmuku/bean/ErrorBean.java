package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A broken or failed connection to the chat server: its reason.
 */
public class ErrorBean extends Response implements Serializable {

    private String reason = "";

    public ErrorBean() {
        super();
    }

    public ErrorBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }

    public String getReason() {
        return reason;
    }
}
