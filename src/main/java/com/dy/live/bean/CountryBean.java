/*
 * Pairs a country name with its mobile number prefix.
 */
package com.dy.live.bean;

public class CountryBean {
    public String country;
    public String mobile_prefix;
}
