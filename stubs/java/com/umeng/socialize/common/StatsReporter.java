/*
 * Stands in for the Umeng share SDK's share statistics (com.umeng.socialize.common.StatsReporter): analytics,
 * nothing is sent.
 */
package com.umeng.socialize.common;

import android.content.Context;

import com.umeng.socialize.media.UMediaObject;

public class StatsReporter {

    public static void reportShare(Context context, String descriptor, String text, UMediaObject media,
                                   String platform) {
    }
}
