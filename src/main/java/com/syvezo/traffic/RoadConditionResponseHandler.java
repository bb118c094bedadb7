/*
 * Adapts the JSON response handler to a ResultCallback, always reporting code 0; on failure the
 * raw response text is passed as the message.
 */
package com.syvezo.traffic;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class RoadConditionResponseHandler extends JsonResponseHandler {
	private final ResultCallback listener;

	RoadConditionResponseHandler(Type type, ResultCallback listener) {
		super(type);
		this.listener = listener;
	}

	@Override
	public void onSuccess(Object data) {
		listener.onSuccess(0, data);
	}

	@Override
	public void onFailure(Throwable throwable, String response) {
		listener.onFailure(0, response);
	}
}
