/*
 * Stand-in for the Baidu navigation SDK's screen helpers (com.baidu.navisdk.util.common.ScreenUtil): sizes
 * from the display metrics.
 */
package com.baidu.navisdk.util.common;

import android.content.Context;

public class ScreenUtil {
    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getSreenHeight(Context context) {
        return getHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
