/*
 * Stand-in for the Baidu navigation SDK's map mode control (com.baidu.navisdk.ui.routeguide.control.RGMapModeViewController):
 * the stand-in map has no large-map mode.
 */
package com.baidu.navisdk.ui.routeguide.control;

public class RGMapModeViewController {
    private static RGMapModeViewController instance;

    public static synchronized RGMapModeViewController getInstance() {
        if (instance == null) {
            instance = new RGMapModeViewController();
        }
        return instance;
    }

    public boolean isLargeMapMode() {
        return false;
    }
}
