/*
 * Stands in for the Umeng SDK's logger (com.umeng.common.log.Log): Android's log.
 */
package com.umeng.common.log;

public class Log {

    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
