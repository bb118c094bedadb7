/*
 * Login reply: the signed-in user and the session access key.
 */
package com.syvezo.user.rest.protocol;

import com.syvezo.user.model.UserInfo;

public class LoginResponse {
	public UserInfo user;
	public String accessKey;
}
