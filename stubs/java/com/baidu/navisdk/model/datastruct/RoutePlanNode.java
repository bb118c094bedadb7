/*
 * Stand-in for the Baidu navigation SDK's route node (com.baidu.navisdk.model.datastruct.RoutePlanNode): a
 * point, where it came from (its "from" code), its name and description.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class RoutePlanNode {
    public GeoPoint mGeoPoint;
    public int mFrom;
    public String mName;
    public String mDescription;

    public RoutePlanNode() {
    }

    public RoutePlanNode(GeoPoint point, int from, String name, String description) {
        mGeoPoint = point;
        mFrom = from;
        mName = name;
        mDescription = description;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public boolean isNodeSettedData() {
        return mGeoPoint != null && mGeoPoint.isValid();
    }
}
