/*
 * Stand-in for the Baidu navigation SDK's usage statistics (com.baidu.navisdk.util.common.BNStatisticsManager),
 * an analytics service: events are dropped.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;

public class BNStatisticsManager {
    public static void onEvent(Context context, String eventId, String label) {
    }
}
