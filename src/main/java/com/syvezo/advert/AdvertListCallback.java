/*
 * Handles the advert list response. On success the stored adverts are replaced by the new list; on
 * failure nothing happens, so the adverts already stored stay available to queryAdverts.
 */
package com.syvezo.advert;

import com.syvezo.advert.model.AdvertInfo;
import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

class AdvertListCallback extends JsonResponseHandler {

    AdvertListCallback(Type type) {
        super(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object data) {
        List<AdvertInfo> advertList = (List<AdvertInfo>) data;

        AdvertApi.clearAdverts();

        AdvertApi.saveAdverts(advertList);
    }

    @Override
    public void onFailure(Throwable error, String content) {
    }

}
