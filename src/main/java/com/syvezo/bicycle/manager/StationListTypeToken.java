/*
 * Supplies the List<BicycleStation> Type that uploadStations uses to parse the server's reply into
 * a list of stations.
 */
package com.syvezo.bicycle.manager;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bicycle.model.BicycleStation;

import java.util.List;

class StationListTypeToken extends TypeToken<List<BicycleStation>> {
    final BicycleStationManager manager;

    StationListTypeToken(BicycleStationManager bicycleStationManager) {
        super();
        manager = bicycleStationManager;
    }
}
