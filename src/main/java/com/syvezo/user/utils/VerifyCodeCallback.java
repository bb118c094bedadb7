/*
 * Relays the reply of a verification code request to the caller, with code 0 and the parsed
 * VerifyInfo or with -1 and the error body. It changes no account state.
 */
package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class VerifyCodeCallback extends JsonResponseHandler {
	final AccountManager manager;
	private final ResultCallback callback;

	VerifyCodeCallback(AccountManager manager, Type t, ResultCallback callback) {
		super(t);
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		callback.onResult(0, result);
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		callback.onResult(-1, errorResponse);
	}
}
