/*
 * Completes AccountManager.changePassword. On success it replaces the current user with the
 * server's copy, saves the new password as the stored credential and reports code 0. On failure it
 * passes the error body with -1.
 */
package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.UserInfo;

import java.lang.reflect.Type;

class ChangePasswordCallback extends JsonResponseHandler {
	final AccountManager manager;
	private final String password;
	private final ResultCallback callback;

	ChangePasswordCallback(AccountManager manager, Type t, String password, ResultCallback callback) {
		super(t);
		this.manager = manager;
		this.password = password;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		manager.currentUser = (UserInfo) result;
		manager.preferences.setUserCredential(password);
		callback.onResult(0, result);
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		callback.onResult(-1, errorResponse);
	}
}
