package com.dy.live.util.request;

/** One key and value of a signed request's query. */
public class Param {

    public final String key;
    public final String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
