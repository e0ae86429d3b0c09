/*
 * A mutable holder for one gift, with two int fields and five string fields, each with a plain
 * getter and setter. Nothing here validates type or price; any int is stored as given.
 */
package com.dy.live.bean;

/** A gift of the room: id, type (1 fish balls, 2 gold), price pc, name, icons and the big effect GIF. */
public class GiftBean {

    private int id;
    private int type;
    /**
     * The price stays text, with no parsing or range check here.
     */
    private String pc;
    private String name;
    /**
     * mimg and newMimg are two separate image strings; nothing here chooses between them.
     */
    private String mimg;
    private String newMimg;
    private String mobile_big_effect_icon_0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPc() {
        return pc;
    }

    public void setPc(String pc) {
        this.pc = pc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimg() {
        return mimg;
    }

    public void setMimg(String mimg) {
        this.mimg = mimg;
    }

    public String getNewMimg() {
        return newMimg;
    }

    public void setNewMimg(String newMimg) {
        this.newMimg = newMimg;
    }

    public String getMobile_big_effect_icon_0() {
        return mobile_big_effect_icon_0;
    }

    public void setMobile_big_effect_icon_0(String mobile_big_effect_icon_0) {
        this.mobile_big_effect_icon_0 = mobile_big_effect_icon_0;
    }
}
