/*
 * Completes AccountManager.login by storing the returned user and the typed password as the
 * credential and installing the access key as the RestClient session id. It then reports code 0
 * with the user; failures report -1 with the error body.
 */
package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.rest.RestClient;
import com.syvezo.user.rest.protocol.LoginResponse;

import java.lang.reflect.Type;

class LoginCallback extends JsonResponseHandler {
	final AccountManager manager;
	private final String password;
	private final ResultCallback callback;

	LoginCallback(AccountManager manager, Type t, String password, ResultCallback callback) {
		super(t);
		this.manager = manager;
		this.password = password;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		LoginResponse response = (LoginResponse) result;
		manager.storeUser(response.user, password);
		RestClient.setSessionId(response.accessKey);
		// Reports manager.currentUser, which storeUser has just set to response.user.
		callback.onResult(0, manager.currentUser);
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		callback.onResult(-1, errorResponse);
	}
}
