/*
 * Stand-in for the Baidu navigation SDK's found place (com.baidu.navisdk.model.datastruct.SearchPoi): name and
 * the point it is shown at.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class SearchPoi {
    public String mName;
    public GeoPoint mViewPoint;
}
