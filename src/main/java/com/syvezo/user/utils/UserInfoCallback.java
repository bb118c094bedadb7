/*
 * Completes AccountManager.updateUser. The server's reply replaces the current user object as a
 * whole and is passed back with code 0. Failures give -1 with the error body and leave the current
 * user as it was.
 */
package com.syvezo.user.utils;

import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.UserInfo;

import java.lang.reflect.Type;

class UserInfoCallback extends JsonResponseHandler {
	final AccountManager manager;
	private final ResultCallback callback;

	UserInfoCallback(AccountManager manager, Type t, ResultCallback callback) {
		super(t);
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		manager.currentUser = (UserInfo) result;
		callback.onResult(0, result);
	}

	@Override
	public void onFailure(Throwable e, String errorResponse) {
		callback.onResult(-1, errorResponse);
	}
}
