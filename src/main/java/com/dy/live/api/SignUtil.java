/*
 * Has one static method. Its 16 digest bytes become 32 characters, two per byte, and the two
 * checked exceptions (no MD5 or no UTF-8 in the runtime) are rethrown as IllegalStateException.
 */
package com.dy.live.api;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The app's request keys: the lower-case hex MD5 of the UTF-8 text. */
public class SignUtil {

    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a byte of -1 into 255, written ff, and %02x pads 10 to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
