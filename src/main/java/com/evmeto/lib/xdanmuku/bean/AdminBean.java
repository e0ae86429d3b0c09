package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Reply to an admin command: the result code, the user's nickname and the group now set.
 */
public class AdminBean extends Response implements Serializable {

    private String rescode = "";
    private String nickname = "";
    private String group = "";

    public AdminBean() {
        super();
    }

    public AdminBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }

    public String getRescode() {
        return rescode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGroup() {
        return group;
    }
}
