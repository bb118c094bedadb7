/*
 * Handles the server timestamp reply for UserTokenService by storing the timestamp and moving
 * straight on to the token request; on failure the whole cycle is retried two seconds later
 * through the service's run.
 */
package com.syvezo.user.service;

import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;

import org.json.JSONObject;

class TimestampCallback extends JsonResponseHandler {
	final UserTokenService service;

	TimestampCallback(UserTokenService service, Type t) {
		super(t);
		this.service = service;
	}

	@Override
	public void onSuccess(Object result) {
		JSONObject json = (JSONObject) result;
		// optLong yields 0 when the key is missing, so the token request is then signed with 0.
		service.timestamp = json.optLong("timestamp");
		service.requestToken();
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		service.handler.postDelayed(service, 2000);
	}
}
