/*
 * Holds one third-level row with plain accessors. id, name and isadvance are strings stored as
 * given, so any test of isadvance compares text, and checked starts false.
 */
package com.dy.live.bean;

/** A third-level live category (getchild); checked marks the row chosen on screen. */
public class ThirdCategoryBean {

    private String id;
    private String name;
    private String isadvance;
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsadvance() {
        return isadvance;
    }

    public void setIsadvance(String isadvance) {
        this.isadvance = isadvance;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
