/*
 * Handles the token reply for UserTokenService. It marks the token valid, installs it on
 * RestClient and schedules the next refresh cycle from the token's lifetime; on failure it retries
 * the cycle two seconds later.
 */
package com.syvezo.user.service;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.net.http.model.TokenResponse;
import com.syvezo.user.rest.RestClient;

import java.lang.reflect.Type;

class TokenCallback extends JsonResponseHandler {
	final UserTokenService service;

	TokenCallback(UserTokenService service, Type t) {
		super(t);
		this.service = service;
	}

	@Override
	public void onSuccess(Object result) {
		service.tokenValid = true;
		TokenResponse tokenResp = (TokenResponse) result;
		RestClient.setToken(tokenResp.getToken());
		// Without an expiry no refresh is posted, so the loop stops until the service is started
		// again.
		if (tokenResp.getExpires() != null) {
			// expiry is given in seconds; refresh 5 seconds early
			long expiry = tokenResp.getExpires() * 1000;
			// Example: expires 3600 gives 3,600,000 ms, cut to 3,595,000; expires 4 gives 4000,
			// left as is so the subtraction does not take it to zero or below.
			if (expiry > 5000)
				expiry -= 5000;
			service.handler.postDelayed(service, expiry);
		}
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		service.handler.postDelayed(service, 2000);
	}
}
