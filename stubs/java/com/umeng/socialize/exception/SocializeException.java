/* Plain stand-in for the umeng social SDK (not served): a failed sign-in. */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {

    public SocializeException(String message) {
        super(message);
    }
}
