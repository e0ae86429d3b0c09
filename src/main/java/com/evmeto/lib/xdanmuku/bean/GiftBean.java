/*
 * Wraps a gift message: the map constructor passes the parsed keys to Response and
 * BeanMapper.fill, and the empty constructor builds a blank bean.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A gift given to the streamer.
 */
public class GiftBean extends Response implements Serializable {

    public GiftBean() {
        super();
    }

    public GiftBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }
}
