/*
 * Holds two public strings, first and second, with no constructor or checks.
 */
package com.dy.live.bean;

public class StringPair {
    public String first;
    public String second;
}
