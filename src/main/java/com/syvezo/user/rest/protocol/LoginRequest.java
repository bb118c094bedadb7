/*
 * Login request carrying user name, password and user type in public fields the constructor fills.
 */
package com.syvezo.user.rest.protocol;

/**
 * 登录请求.
 * 
 */
public class LoginRequest {
	public String userName;
	public String password;
	/** 用户类型 */
	public String type;

	public LoginRequest(String userName, String password, String type) {
		this.userName = userName;
		this.password = password;
		this.type = type;
	}
}
