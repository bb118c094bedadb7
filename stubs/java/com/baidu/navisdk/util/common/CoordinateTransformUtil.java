/*
 * Stand-in for the Baidu navigation SDK's coordinate conversion (com.baidu.navisdk.util.common.CoordinateTransformUtil):
 * longitude and latitude in degrees to spherical Mercator metres, as ints under "MCx" and "MCy".
 */
package com.baidu.navisdk.util.common;

import android.os.Bundle;

public class CoordinateTransformUtil {
    static final double HALF_WORLD = 20037508.34;

    public static Bundle LL2MC(double longitude, double latitude) {
        Bundle bundle = new Bundle();
        bundle.putInt("MCx", (int) (longitude * HALF_WORLD / 180));
        bundle.putInt("MCy", (int) (Math.log(Math.tan((90 + latitude) * Math.PI / 360)) / Math.PI * HALF_WORLD));
        return bundle;
    }
}
