/*
 * Declares no fields, and Response's only field is not a String, so BeanMapper.fill copies nothing
 * from the map and the bean carries only its class.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Fish balls given to the streamer.
 */
public class RcvGiveYuWanMsgBean extends Response implements Serializable {

    public RcvGiveYuWanMsgBean() {
        super();
    }

    public RcvGiveYuWanMsgBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }
}
