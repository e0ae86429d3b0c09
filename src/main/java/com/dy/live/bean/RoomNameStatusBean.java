package com.dy.live.bean;

/** A room-name change under review: the old and the new name, its status and whether review is on (1). */
public class RoomNameStatusBean {

    private String oldName;
    private String newName;
    private String status;
    private int on;

    public String getOldName() {
        return oldName;
    }

    public void setOldName(String oldName) {
        this.oldName = oldName;
    }

    public String getNewName() {
        return newName;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOn() {
        return on;
    }

    public void setOn(int on) {
        this.on = on;
    }
}
