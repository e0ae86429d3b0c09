/*
 * Holds one second-level row: the tag id and tag_name as strings, where tag_name keeps its
 * underscore in the field and in both accessors, plus a checked flag that starts false.
 */
package com.dy.live.bean;

/** A second-level live category (getColumnDetail); checked marks the row chosen on screen. */
public class SecondCateGoryBean {

    private String tagId;
    private String tag_name;
    private boolean checked;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
