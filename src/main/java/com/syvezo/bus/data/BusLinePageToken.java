/*
 * Gives Gson the full generic type PagedResponse<BusLine> for parsing paged bus-line responses,
 * holding the supplied BusManager.
 */
package com.syvezo.bus.data;

import com.google.gson.reflect.TypeToken;
import com.syvezo.bus.model.BusLine;
import com.syvezo.common.net.http.model.PagedResponse;

/**
 * Subclassing keeps the type argument readable at runtime despite generic erasure.
 */
class BusLinePageToken extends TypeToken<PagedResponse<BusLine>> {

    BusLinePageToken(BusManager busmanager)
    {
        repository = busmanager;
    }

    final BusManager repository;
}
