package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A "deserve" gift (levels 1 to 3): the sender's uid, nickname and level, the gift level lev and
 * its hits. The client adds the sender's user info.
 */
public class DeserveBean extends Response implements Serializable {

    private String uid = "";
    private String nickName = "";
    private String level = "";
    private String lev = "";
    private String hits = "";
    private UserInfoBean userInfo;

    public DeserveBean() {
        super();
    }

    public DeserveBean(HashMap<String, String> map) {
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

    public String getLev() {
        return lev;
    }

    public String getHits() {
        return hits;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
