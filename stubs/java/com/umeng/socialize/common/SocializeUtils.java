/*
 * Stands in for the Umeng share SDK's utilities (com.umeng.socialize.common.SocializeUtils): the app key from the
 * manifest's UMENG_APPKEY meta-data, null if none.
 */
package com.umeng.socialize.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SocializeUtils {

    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_APPKEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
