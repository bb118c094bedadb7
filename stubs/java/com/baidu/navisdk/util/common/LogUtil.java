/*
 * Stand-in for the Baidu navigation SDK's logger (com.baidu.navisdk.util.common.LogUtil): writes to the
 * Android log.
 */
package com.baidu.navisdk.util.common;

import android.util.Log;

public class LogUtil {
    public static final String LOGTAG = "BNavi";

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
