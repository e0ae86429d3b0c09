package com.dy.live.api;

/** Passwords travel as their MD5 hex (login sends type=md5). */
public class PasswordEncoder {

    public static String encode(String password) {
        return SignUtil.sign(password);
    }
}
