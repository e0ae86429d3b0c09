/*
 * Holds two token sets from one JSON object: the key "android" fills cBean and the key
 * "android_tool" fills lBean.
 */
package com.dy.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class NewSsoTokenBean implements Serializable {

    @JSONField(name = "android")
    SsoTokenBean cBean;
    @JSONField(name = "android_tool")
    SsoTokenBean lBean;

    public SsoTokenBean getlBean() {
        return lBean;
    }

    public void setlBean(SsoTokenBean lBean) {
        this.lBean = lBean;
    }

    public SsoTokenBean getcBean() {
        return cBean;
    }

    public void setcBean(SsoTokenBean cBean) {
        this.cBean = cBean;
    }
}
