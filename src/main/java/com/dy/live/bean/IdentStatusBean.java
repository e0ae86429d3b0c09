package com.dy.live.bean;

/** The real-name check's state, as getIdentStatus gives it. */
public class IdentStatusBean {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
