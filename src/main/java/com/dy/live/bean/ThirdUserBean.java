/*
 * Holds a third-party user's nickname, union id and avatar, read from the keys screen_name,
 * union_id and avatar.
 */
package com.dy.live.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ThirdUserBean implements Serializable {

    @JSONField(name = "screen_name")
    public String nickname;
    @JSONField(name = "union_id")
    public String union_id;
    @JSONField(name = "avatar")
    public String img_url;

    /**
     * Returns null when parsing throws, after printing the stack trace, so callers must check for
     * null.
     */
    public static ThirdUserBean parseJson(String json) {

        ThirdUserBean userBean = null;
        try {
            userBean = JSON.parseObject(json, ThirdUserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userBean;
    }
}
