/*
 * Pairs a long token with its nested ShortToken, both filled by fastjson from long_token and
 * short_token. toString prints the nested token through ShortToken's own toString.
 */
package com.dy.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SsoTokenBean implements Serializable {

    @JSONField(name = "long_token")
    public String longToken;
    /**
     * Stays null when the response has no short_token key.
     */
    @JSONField(name = "short_token")
    public ShortToken shortToken = null;

    public String getLongToken() {
        return longToken;
    }

    public void setLongToken(String longToken) {
        this.longToken = longToken;
    }

    public ShortToken getShortToken() {
        return shortToken;
    }

    public void setShortToken(ShortToken shortToken) {
        this.shortToken = shortToken;
    }

    @Override
    public String toString() {
        return "SsoTokenBean{" +
                "longToken='" + longToken + '\'' +
                ", shortToken=" + shortToken +
                '}';
    }
}
