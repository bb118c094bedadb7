/*
 * A TypeToken subclass lets Gson read the generic type, a List of TrainStopInfo, at runtime.
 */
package com.syvezo.train;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TrainStopListType extends TypeToken<List<TrainStopInfo>> {
    final TrainRouteHandler handler;

    TrainStopListType(TrainRouteHandler handler) {
        this.handler = handler;
    }
}
