/*
 * Stand-in for the Baidu navigation SDK's car-head mode control (com.baidu.navisdk.ui.routeguide.control.RGCarHeadModeController):
 * the locate button's car icon and the preferred mode (car head up).
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.R;

public class RGCarHeadModeController {
    public static final int LOCATE_BUTTON_CAR = R.drawable.nsdk_drawable_rg_ic_car3d;
    private static RGCarHeadModeController instance;

    public static synchronized RGCarHeadModeController getInstance() {
        if (instance == null) {
            instance = new RGCarHeadModeController();
        }
        return instance;
    }

    public int getPreferCarCode() {
        return 1;
    }
}
