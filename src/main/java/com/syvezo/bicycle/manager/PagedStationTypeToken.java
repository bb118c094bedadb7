/*
 * Supplies the PagedResponse<BicycleStation> Type for searchStations, so Gson builds a paged
 * response typed on BicycleStation instead of untyped maps.
 */
package com.syvezo.bicycle.manager;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.net.http.model.PagedResponse;

class PagedStationTypeToken extends TypeToken<PagedResponse<BicycleStation>> {
    final BicycleStationManager manager;

    PagedStationTypeToken(BicycleStationManager bicycleStationManager) {
        super();
        manager = bicycleStationManager;
    }
}
