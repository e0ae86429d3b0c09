package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The room's live status: liveStatus and rt are 0 for a valid notice; code tells why it stopped.
 */
public class LiveStatusBean extends Response implements Serializable {

    private String liveStatus = "";
    private String rt = "";
    private String code = "";

    public LiveStatusBean() {
        super();
    }

    public LiveStatusBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getRt() {
        return rt;
    }

    public String getCode() {
        return code;
    }
}
