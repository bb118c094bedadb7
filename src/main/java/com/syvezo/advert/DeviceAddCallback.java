/*
 * Response handler for the device report; both success and failure are ignored, so the result has
 * no effect.
 */
package com.syvezo.advert;

import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;

class DeviceAddCallback extends JsonResponseHandler {

    DeviceAddCallback(Type type) {
        super(type);
    }

    @Override
    public void onSuccess(Object data) {
    }

    @Override
    public void onFailure(Throwable error, String content) {
    }

}
