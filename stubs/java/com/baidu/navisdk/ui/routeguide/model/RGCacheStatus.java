/*
 * Stand-in for the Baidu navigation SDK's guidance screen state (com.baidu.navisdk.ui.routeguide.model.RGCacheStatus):
 * screen size and orientation, the user's map level and the kind of point being picked (1 via, 2 end).
 */
package com.baidu.navisdk.ui.routeguide.model;

public class RGCacheStatus {
    public static int sWidth;
    public static int sHeight;
    public static int sOrientation;
    public static int sMapScaleLevelByUser;
    public static int sPickPointType;
}
