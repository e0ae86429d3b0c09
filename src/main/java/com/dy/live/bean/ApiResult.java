/*
 * Holds an API call's reply as Gson maps it: a message, an integer status and a URL, read and
 * written through plain getters and setters.
 */
package com.dy.live.bean;

import com.google.gson.annotations.SerializedName;

public class ApiResult {
    @SerializedName("msg")//api调用的返回信息
    private String msg = null;

    /**
     * Gson keeps the initializer when the key is absent, so a missing "status" reads as 0.
     */
    @SerializedName("status")
    private int status = 0;

    @SerializedName("url")
    private String url = null;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
