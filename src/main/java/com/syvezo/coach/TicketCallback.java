/*
 * Passes a ticket reply parsed by JsonResponseHandler on to a ResultCallback, using code 0 for
 * both outcomes.
 */
package com.syvezo.coach;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class TicketCallback extends JsonResponseHandler {
	private final ResultCallback callback;

	TicketCallback(Type type, ResultCallback callback) {
		super(type);
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		callback.onSuccess(0, result);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// Only the response body is passed on; the error object does not reach the caller.
		callback.onFailure(0, content);
	}

}
