/*
 * Stands in for the Umeng share SDK's login platform store (com.umeng.socialize.db.LoginPlatformStore): the
 * platform the user signed in with, in preferences.
 */
package com.umeng.socialize.db;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;

public class LoginPlatformStore {

    private static final String KEY = "login_platform";

    public static boolean hasLoginPlatform(Context context) {
        return OauthStore.prefs(context).contains(KEY);
    }

    public static SharePlatform getLoginPlatform(Context context) {
        return SharePlatform.fromString(OauthStore.prefs(context).getString(KEY, null));
    }

    public static void saveLoginPlatform(Context context, String platform) {
        OauthStore.prefs(context).edit().putString(KEY, platform).apply();
    }
}
