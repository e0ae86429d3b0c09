/*
 * Serializable holder for a medal's id and its image string, both defaulting to "" and read from
 * the keys id and m_medal_img.
 */
package com.dy.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RewardMedalBean implements Serializable {
    @JSONField(name = "id")
    String id = "";
    @JSONField(name = "m_medal_img")
    String m_medal_img = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getM_medal_img() {
        return m_medal_img;
    }

    public void setM_medal_img(String m_medal_img) {
        this.m_medal_img = m_medal_img;
    }

    @Override
    public String toString() {
        return "RewardMedalBean{" +
                "id='" + id + '\'' +
                ", m_medal_img='" + m_medal_img + '\'' +
                '}';
    }
}
