/*
 * Has no String fields anywhere in its class chain, so BeanMapper.fill leaves it as built; the
 * bean conveys only that such a message arrived.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Fish balls dropped in the room.
 */
public class YuwanBean extends Response implements Serializable {

    public YuwanBean() {
        super();
    }

    public YuwanBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }
}
