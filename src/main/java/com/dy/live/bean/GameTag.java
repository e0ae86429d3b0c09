/*
 * Describes a tag that Gson reads from JSON, with its category id, count, name and tag id. A
 * selected flag that starts false sits alongside them, and callers switch it through setSelected.
 */
package com.dy.live.bean;

import com.google.gson.annotations.SerializedName;

public class GameTag {
    @SerializedName("cate_id")
    private int cateId = 0;

    @SerializedName("count")
    private int count = 0;

    @SerializedName("tag_name")
    private String tagName = null;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    /**
     * Declared after its accessors, but Gson maps it from "tag_id" whatever its position in the
     * class.
     */
    @SerializedName("tag_id")
    private int tagId = 0;


    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getCateId() {
        return cateId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }



}
