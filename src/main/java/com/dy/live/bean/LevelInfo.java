/*
 * Maps a level for fastjson: strength, level number, name, and a medal picture read from "mpic".
 */
package com.dy.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 等级信息。
 */
public class LevelInfo {
    @JSONField(name = "strength")
    public int   strength;

    @JSONField(name = "mpic")
    public String medalPic;

    @JSONField(name = "lv")
    public int level;

    @JSONField(name = "name")
    public String name;
}
