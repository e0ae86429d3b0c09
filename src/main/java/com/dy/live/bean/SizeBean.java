/*
 * Holds a width and height in pixels. Two sizes are equal when both numbers match, and sizes sort
 * by pixel area.
 */
package com.dy.live.bean;

import android.hardware.Camera;
import android.support.annotation.NonNull;

/**
 * 类描述：分辨率实体类
 */
public class SizeBean implements Comparable {

    public int width;
    public int height;

    /**
     * A null Camera.Size leaves the size at 0x0.
     */
    public SizeBean(Camera.Size size) {
        if (size != null) {
            this.width = size.width;
            this.height = size.height;
        }
    }

    public SizeBean(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SizeBean)) {
            // Any other object is compared against the text "WxH". For example, a 1280x720 size
            // equals the String "1280x720".
            return (width + "x" + height).equals(obj);
        }
        SizeBean bean = (SizeBean) obj;
        return this.width == bean.width && this.height == bean.height;
    }

    @Override
    public int hashCode() {
        // Keeps hashCode consistent with equals for SizeBean arguments: 1280x720 gives 32713 *
        // 1280 + 720 = 41873360.
        int hash = width;
        hash = 32713 * hash + height;
        return hash;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof SizeBean) {
            SizeBean size = (SizeBean) o;
            // Orders by area only. 1280x720 (921600) against 640x480 (307200) returns 1, and two
            // sizes with the same area return 0 even when their shapes differ.
            return (size.width * size.height > this.width * this.height) ? -1
                    : (size.width * size.height == this.width * this.height ? 0 : 1);
        }
        // Any argument that is not a SizeBean compares as equal.
        return 0;
    }
}
