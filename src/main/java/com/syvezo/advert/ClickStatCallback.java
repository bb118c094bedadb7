/*
 * Relays the result of a click report to an optional ResultCallback, with 0 as the first argument
 * either way. On success the data is passed on; on failure the content is passed on and the
 * Throwable is dropped.
 */
package com.syvezo.advert;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class ClickStatCallback extends JsonResponseHandler {

    private final ResultCallback callback;

    ClickStatCallback(Type type, ResultCallback callback) {
        super(type);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {

        if (callback != null) {
            callback.onResult(0, data);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        if (callback != null) {
            callback.onFailure(0, content);
        }
    }

}
