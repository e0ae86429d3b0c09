/*
 * Holds a count, a title and a share media target as public fields.
 */
package com.dy.live.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareInfo {
    public int count;
    public String title;
    public SHARE_MEDIA media;
}
