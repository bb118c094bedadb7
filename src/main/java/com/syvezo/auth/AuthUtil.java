/*
 * Wraps the native getAuthSign from the "auth" library, which is loaded when the class
 * initialises.
 */
package com.syvezo.auth;

public class AuthUtil {
    public static native String getAuthSign(long param, String appId);

    static {
        System.loadLibrary("auth");
    }
}
