/*
 * Stands in for the obfuscated Umeng update agent (com.umeng.c.b, UmengUpdateAgent): a plain stand-in that
 * finds no update.
 */
package com.umeng.c;

import android.content.Context;

public class b {

    /** update: checks for a new version; the stand-in has none to offer */
    public static void a(Context context) {
    }

    /** setUpdateOnlyWifi */
    public static void a(boolean onlyWifi) {
    }
}
