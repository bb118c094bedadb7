/*
 * Builds a pickup label from a map address lookup and passes it to the activity's
 * showFromLocation; results other than type 1 with error 0 are dropped without any feedback.
 */
package com.syvezo.taxi.passenger.activity;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiInfo;
import com.syvezo.common.utils.MapSearchManager;

class AddressResolveCallback implements MapSearchManager.AddrResultListener {
    final TaxiActivity activity;

    AddressResolveCallback(TaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddrResult(MKAddrInfo result, int error) {
        // type 1: reverse geocoding result
        if (result.type == 1) {
            // 正确返回检索结果
            if (error == 0) {
                // The label is the first POI name plus a comma when a POI list exists, then the
                // street and street number joined with no space, so "Plaza", "Main Rd" and "12"
                // give "Plaza,Main Rd12".
                String fromName = "";
                if (result.poiList != null && result.poiList.size() > 0) {
                    MKPoiInfo poiInfo = result.poiList.get(0);
                    fromName = fromName + poiInfo.name + ",";
                }
                fromName = fromName + result.addressComponents.street + result.addressComponents.streetNumber;
                activity.showFromLocation(fromName);
            }
        }
    }
}
