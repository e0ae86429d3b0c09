/*
 * Copies a level-up message's "nn" and "level" values into its fields after the field initializers
 * have run, so keys the map lacks stay "" and the getters return the raw strings unparsed.
 */
package com.evmeto.lib.xdanmuku.bean;

import com.evmeto.lib.xdanmuku.utils.BeanMapper;
import com.evmeto.lib.xdanmuku.utils.Response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A viewer's level-up: the nickname and the new level.
 */
public class UpGradeBean extends Response implements Serializable {

    private String nn = "";
    private String level = "";

    public UpGradeBean() {
        super();
    }

    public UpGradeBean(HashMap<String, String> map) {
        super(map);
        BeanMapper.fill(this, map);
    }

    public String getNn() {
        return nn;
    }

    public String getLevel() {
        return level;
    }
}
