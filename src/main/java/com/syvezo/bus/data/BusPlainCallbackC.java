/*
 * Relays a JSON response parsed into the given Type to the ResultCallback without checks, using
 * code 0 for both outcomes, and relays failures with only their message.
 */
package com.syvezo.bus.data;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class BusPlainCallbackC extends JsonResponseHandler {

	BusPlainCallbackC(BusManager busmanager, Type type,
			ResultCallback resultcallback) {
		super(type);
		repository = busmanager;
		callback = resultcallback;
	}

	final BusManager repository;
	private final ResultCallback callback;

	@Override
	public void onSuccess(Object data) {
		this.callback.onSuccess(0, data);
	}

	@Override
	public void onFailure(Throwable error, String msg) {
		this.callback.onFailure(0, msg);
	}
}
