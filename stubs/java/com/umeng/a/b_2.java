/*
 * Stands in for the obfuscated Umeng analytics agent (com.umeng.a.b_2, MobclickAgent): a plain stand-in that
 * records nothing; the app's screens call it on resume and pause.
 */
package com.umeng.a;

import android.content.Context;

public class b_2 {

    /** onResume */
    public static void b(Context context) {
    }

    /** onPause */
    public static void a(Context context) {
    }
}
