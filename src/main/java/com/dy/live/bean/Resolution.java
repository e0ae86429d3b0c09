/*
 * Represents a width and height pair, built from a camera size or from two ints. It equals another
 * Resolution with the same sides, or a string in the form width + "x" + height. Instances sort by
 * pixel area.
 */
package com.dy.live.bean;

import android.hardware.Camera;
import android.support.annotation.NonNull;

public class Resolution implements Comparable{
    public int width;
    public int height;

    /**
     * A null size leaves both sides at 0.
     */
    public Resolution(Camera.Size size) {
        if (size != null) {
            width = size.width;
            height = size.height;
        }
    }

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object object) {
        boolean result;
        if (object instanceof Resolution) {
            Resolution resolution = (Resolution) object;
            result = (width == resolution.width && height == resolution.height);
        } else {
            // Non-Resolution objects are compared with the text form, so new Resolution(1280, 720)
            // equals "1280x720".
            result = (width + "x" + height).equals(object);
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Both sides feed the hash, so two Resolutions that are equal under the first branch of
        // equals hash alike.
        return width * 32713 + height;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        int result = 0;
        if(o instanceof  Resolution){
            Resolution rhs=(Resolution)o;
            // Orders by pixel count; equal areas are ordered by width, then height. A
            // non-Resolution compares as 0.
            int lhsArea=this.width*this.height;
            int rhsArea=rhs.width*rhs.height;
            // Example: 1280x720 and 960x960 both cover 921600 pixels, so width decides; 960 is not
            // greater than 1280, so 1280x720 gets 1 and sorts after.
            if(lhsArea!=rhsArea){
                result=(rhsArea>lhsArea)?-1:1;
            }else if(this.width!=rhs.width){
                result=(rhs.width>this.width)?-1:1;
            }else if(this.height!=rhs.height){
                result=(rhs.height>this.height)?-1:1;
            }
        }
        return result;
    }
}
