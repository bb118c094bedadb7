/*
 * Stands in for the obfuscated Umeng push agent (com.umeng.message.i, PushAgent): a plain stand-in that
 * registers with no push service and delivers no messages.
 */
package com.umeng.message;

import android.content.Context;

public class i {

    private static i instance;

    /** getInstance */
    public static synchronized i a(Context context) {
        if (instance == null) {
            instance = new i();
        }
        return instance;
    }

    /** enable */
    public void a() {
    }

    /** onAppStart */
    public void j() {
    }
}
