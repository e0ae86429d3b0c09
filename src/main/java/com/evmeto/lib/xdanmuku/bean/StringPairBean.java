/*
 * Holds two strings, both starting as "", as a Response.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.Response;

public class StringPairBean extends Response {
    protected String first = "";
    protected String second = "";

    /**
     * The body is empty, so only Response's no-arg constructor runs and mType is never assigned
     * here.
     */
    public StringPairBean() {

    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
