/*
 * Pairs two strings as a public key and value, set by the constructor.
 */
package com.dy.live.bean;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
