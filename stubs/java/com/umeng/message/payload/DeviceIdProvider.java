/*
 * Stands in for the Umeng push SDK's device id (com.umeng.message.payload.DeviceIdProvider): Android's ANDROID_ID.
 */
package com.umeng.message.payload;

import android.content.Context;
import android.provider.Settings;

public class DeviceIdProvider {

    public static String get(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
