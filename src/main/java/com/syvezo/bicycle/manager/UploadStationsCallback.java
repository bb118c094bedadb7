/*
 * Relays the reply to uploadStations, parsed as a list of stations, to the caller with code 0 and
 * stores nothing locally; on failure the response body goes to onFailure with the same code.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class UploadStationsCallback extends JsonResponseHandler {
    final BicycleStationManager manager;
    private final ResultCallback callback;

    UploadStationsCallback(BicycleStationManager bicycleStationManager, Type type, ResultCallback resultcallback) {
        super(type);
        manager = bicycleStationManager;
        callback = resultcallback;
    }

    @Override
    public void onSuccess(Object response) {
        callback.onSuccess(0, response);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        callback.onFailure(0, content);
    }
}
