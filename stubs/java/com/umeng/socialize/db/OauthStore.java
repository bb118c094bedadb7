/*
 * Stands in for the Umeng share SDK's sign-in store (com.umeng.socialize.db.OauthStore): the user's id on each
 * platform signed in to, in preferences.
 */
package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SharePlatform;

import java.util.HashMap;
import java.util.Map;

public class OauthStore {

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_socialize_oauth", Context.MODE_PRIVATE);
    }

    public static Map<SharePlatform, String> getAll(Context context) {
        Map<SharePlatform, String> uids = new HashMap<SharePlatform, String>();
        for (SharePlatform platform : SharePlatform.values()) {
            String uid = prefs(context).getString(platform.toString(), null);
            if (uid != null) {
                uids.put(platform, uid);
            }
        }
        return uids;
    }

    public static boolean isAuthorized(Context context, SharePlatform platform) {
        return prefs(context).contains(platform.toString());
    }

    public static void save(Context context, SharePlatform platform, String uid) {
        prefs(context).edit().putString(platform.toString(), uid).apply();
    }

    public static void remove(Context context, SharePlatform platform) {
        prefs(context).edit().remove(platform.toString()).apply();
    }
}
