/*
 * Stand-in for the Baidu map SDK 2.x route end (com.baidu.mapapi.search.MKPlanNode): a name and a point.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
    public String name;
    public GeoPoint pt;
}
