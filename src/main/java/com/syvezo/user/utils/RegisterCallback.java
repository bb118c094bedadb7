/*
 * Completes AccountManager.register and leaves the new account signed in. The returned user and
 * the typed password are stored, the access key carried on that user becomes the RestClient
 * session id, and the caller gets code 0 with the user; failures report -1 with the error body.
 */
package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.rest.RestClient;

import java.lang.reflect.Type;

class RegisterCallback extends JsonResponseHandler {
	final AccountManager manager;
	private final String password;
	private final ResultCallback callback;

	RegisterCallback(AccountManager manager, Type t, String password, ResultCallback callback) {
		super(t);
		this.manager = manager;
		this.password = password;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		manager.storeUser((UserInfo) result, password);
		RestClient.setSessionId(((UserInfo) result).getAccessKey());
		callback.onResult(0, manager.currentUser);
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		callback.onResult(-1, errorResponse);
	}
}
