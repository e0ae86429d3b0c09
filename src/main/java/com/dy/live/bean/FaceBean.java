/*
 * Holds the min, middle and max entries of a face package, which fastjson maps from keys of the
 * same names; each stays null when its key is absent. FacePackageCallback turns each entry into a
 * URL and a file name.
 */
package com.dy.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FaceBean implements Serializable {
    @JSONField(name = "min")
    private String min = null;
    @JSONField(name = "middle")
    private String middle = null;
    @JSONField(name = "max")
    private String max = null;

    public String getMin() {
        return this.min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMiddle() {
        return this.middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getMax() {
        return this.max;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
