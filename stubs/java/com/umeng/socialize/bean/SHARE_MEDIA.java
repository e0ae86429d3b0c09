/* Plain stand-in for the umeng social SDK's sign-in and share platforms (not served). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA, WEIXIN_CIRCLE, QZONE
}
