/*
 * Stand-in for the Baidu navigation SDK's guidance settings (com.baidu.navisdk.ui.routeguide.BNavConfig): the
 * locate mode (1 real GPS guidance, 2 demo guidance; the other codes are the map follow modes), and whether
 * the online refresh and road-condition services are on (they can't be had: off).
 */
package com.baidu.navisdk.ui.routeguide;

public class BNavConfig {
    /** Key of the locate mode in the settings bundle handed to the guidance screen. */
    public static final String KEY_ROUTEGUIDE_LOCATE_MODE = "routeguide_locate_mode";

    public static final int LOCATE_MODE_NA_3D = 3;
    public static final int LOCATE_MODE_NA_COMPASS = 4;
    public static final int LOCATE_MODE_GPS_COMPASS = 5;

    public static int pRGLocateMode = 1;
    public static boolean pRGNetRefreshEnable = false;
    public static boolean pRGRoadConditionEnable = false;
}
