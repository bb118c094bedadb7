/*
 * Request body holding a user id and password, filled by the constructor yet publicly writable.
 */
package com.syvezo.user.rest.protocol;

/**
 * 修改密码请求.
 * 
 */
public class ChangePasswdRequest {
	public String id;
	public String password;

	public ChangePasswdRequest(String id, String password) {
		this.id = id;
		this.password = password;
	}
}
