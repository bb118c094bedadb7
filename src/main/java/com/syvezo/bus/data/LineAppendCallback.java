/*
 * Adds every item of each parsed list to the target list held since construction, which the caller
 * also references. A failure adds nothing and is not reported.
 */
package com.syvezo.bus.data;

import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

class LineAppendCallback extends JsonResponseHandler {

	private final List target;
	final BusManager manager;

	LineAppendCallback(BusManager manager, Type type, List target) {
		super(type);
		this.manager = manager;
		this.target = target;
	}

	@Override
	public void onSuccess(Object data) {
		target.addAll((List) data);
	}

	@Override
	public void onFailure(Throwable e, String statusText) {
	}
}
