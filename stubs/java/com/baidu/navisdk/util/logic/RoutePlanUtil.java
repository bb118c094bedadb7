/*
 * Stand-in for the Baidu navigation SDK's route text helpers (com.baidu.navisdk.util.logic.RoutePlanUtil):
 * distances as Chinese text (metres below 1 km, else kilometres with one decimal) and the status bar height.
 */
package com.baidu.navisdk.util.logic;

import android.app.Activity;
import android.graphics.Rect;

public class RoutePlanUtil {
    public enum UnitLangEnum {
        ZH
    }

    public static void formatDistance(int metres, UnitLangEnum lang, StringBuffer out) {
        if (metres < 1000) {
            out.append(metres).append("米");
        } else {
            out.append(new java.text.DecimalFormat("0.#").format(metres / 1000.0)).append("公里");
        }
    }

    public static int getStateBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
