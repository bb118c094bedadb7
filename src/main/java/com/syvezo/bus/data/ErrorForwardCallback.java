/*
 * Passes a parsed JSON response to a ResultCallback unchanged. Success forwards the data and
 * failure forwards the status text, both with status 0, and the Throwable is dropped.
 */
package com.syvezo.bus.data;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class ErrorForwardCallback extends JsonResponseHandler {

	private final ResultCallback callback;
	final BusManager manager;

	ErrorForwardCallback(BusManager manager, Type type, ResultCallback callback) {
		super(type);
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object data) {
		callback.onSuccess(0, data);
	}

	@Override
	public void onFailure(Throwable e, String statusText) {
		callback.onFailure(0, statusText);
	}
}
