/*
 * Static entry points that look up the device id and pass it, with the package name and promotion
 * id, to the QueryClient for the context.
 */
package com.umeng.message.payload;

import android.content.Context;

public class MessageHelper {
    public static String getDeviceId(Context context) {
        return DeviceIdProvider.get(context);
    }

    public static String query(String packageName, String promotionMid, Context context) {
        return QueryClient.getInstance(context).query(packageName, promotionMid, getDeviceId(context));
    }

    /**
     * Unlike query, this returns nothing; the outcome is delivered to the listener.
     */
    public static void queryAsync(String packageName, String promotionMid, Context context, ResultListener listener) {
        QueryClient.getInstance(context).queryAsync(packageName, promotionMid, getDeviceId(context), listener);
    }
}
