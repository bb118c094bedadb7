/*
 * Stand-in for the Baidu navigation SDK's map status (com.baidu.nplatform.comapi.basestruct.MapStatus): centre
 * in Mercator metres, zoom level, rotation, overlooking and offsets of the navigation map.
 */
package com.baidu.nplatform.comapi.basestruct;

public class MapStatus {
    public int _CenterPtX;
    public int _CenterPtY;
    public float _Level = 16;
    public int _Rotation;
    public int _Overlooking;
    public long _Xoffset;
    public long _Yoffset;
}
