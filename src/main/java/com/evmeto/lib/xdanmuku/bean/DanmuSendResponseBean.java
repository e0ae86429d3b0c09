/*
 * Wraps the server's reply to a sent chat: the map constructor passes the parsed key-value map to
 * Response and then to BeanMapper.fill, and the empty constructor builds a blank bean.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The server's acknowledgement of a sent chat.
 */
public class DanmuSendResponseBean extends Response implements Serializable {

    public DanmuSendResponseBean() {
        super();
    }

    public DanmuSendResponseBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }
}
