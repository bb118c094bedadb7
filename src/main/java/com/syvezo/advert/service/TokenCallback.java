/*
 * Marks the service ready, installs the token in AdvertHttp and, when an expiry is given,
 * schedules the next cycle; failures retry after two seconds.
 */
package com.syvezo.advert.service;

import com.syvezo.advert.AdvertHttp;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.net.http.model.TokenResponse;

import java.lang.reflect.Type;

class TokenCallback extends JsonResponseHandler {
    final AdvertTokenService service;

    TokenCallback(AdvertTokenService service, Type type) {
        super(type);
        this.service = service;
    }

    @Override
    public void onSuccess(Object data) {
        service.tokenReady = true;
        TokenResponse tokenResponse = (TokenResponse) data;
        AdvertHttp.setToken(tokenResponse.getToken());

        // With no expiry nothing is scheduled, so no refresh happens until the service is started
        // again.
        if (tokenResponse.getExpires() != null) {
            // Schedule the next refresh shortly before the token expires.
            long timeout = tokenResponse.getExpires() * 1000;
            // Expiry is read as seconds: 3600 gives 3,600,000 ms, cut to 3,595,000; 3 gives 3000
            // ms, which is left as is because it is not above 5000.
            if (timeout > 5 * 1000) {
                timeout -= 5 * 1000;
            }
            service.handler.postDelayed(service, timeout);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        service.handler.postDelayed(service, 2 * 1000);
    }
}
