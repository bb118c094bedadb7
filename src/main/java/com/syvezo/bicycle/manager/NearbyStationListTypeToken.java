/*
 * Supplies the List<BicycleStation> Type for parsing the nearby-stations reply, since a plain
 * class literal cannot carry the element type.
 */
package com.syvezo.bicycle.manager;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bicycle.model.BicycleStation;

import java.util.List;

class NearbyStationListTypeToken extends TypeToken<List<BicycleStation>> {
    final BicycleStationManager manager;

    NearbyStationListTypeToken(BicycleStationManager bicycleStationManager) {
        super();
        manager = bicycleStationManager;
    }
}
