/*
 * Stores the server time on the service and goes straight on to the token request; on failure the
 * whole cycle is retried after two seconds.
 */
package com.syvezo.advert.service;

import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class TimestampCallback extends JsonResponseHandler {
    final AdvertTokenService service;

    TimestampCallback(AdvertTokenService service, Type type) {
        super(type);
        this.service = service;
    }

    @Override
    public void onSuccess(Object data) {
        JSONObject jsonObject = (JSONObject) data;
        // optLong gives 0 when the key is missing or not numeric, and that 0 is then signed.
        service.lastTimestamp = jsonObject.optLong("timestamp");

        service.fetchToken();
    }

    @Override
    public void onFailure(Throwable error, String content) {
        service.handler.postDelayed(service, 2 * 1000);
    }
}
