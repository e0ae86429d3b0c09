/*
 * Serializable short-token record mapped from snake_case JSON keys such as short_token and
 * long_token_id. Every value, including expire_in, is kept as a String, so any numeric use needs
 * parsing by the caller. The fields are public and also have getters and setters, so both ways of
 * access touch the same value. toString prints every field.
 */
package com.dy.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShortToken implements Serializable {

    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "short_token")
    public String shortToken;
    @JSONField(name = "biz_type")
    public String bizType;
    @JSONField(name = "long_token_id")
    public String longTokenId;
    @JSONField(name = "client_type")
    public String clientType;
    /**
     * Kept as text; a missing key leaves it null, since no default is set.
     */
    @JSONField(name = "expire_in")
    public String expireIn;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getShortToken() {
        return shortToken;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getLongTokenId() {
        return longTokenId;
    }

    public void setLongTokenId(String longTokenId) {
        this.longTokenId = longTokenId;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(String expireIn) {
        this.expireIn = expireIn;
    }

    @Override
    public String toString() {
        return "ShortToken{" +
                "uid='" + uid + '\'' +
                ", shortToken='" + shortToken + '\'' +
                ", bizType='" + bizType + '\'' +
                ", longTokenId='" + longTokenId + '\'' +
                ", clientType='" + clientType + '\'' +
                ", expireIn='" + expireIn + '\'' + '}';
    }
}
