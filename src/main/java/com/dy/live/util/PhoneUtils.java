package com.dy.live.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/** Format checks for what the user types into the binding screens. */
public class PhoneUtils {

    /** A mainland mobile number: 11 digits starting with 1, e.g. 13800138000. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isValidMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
