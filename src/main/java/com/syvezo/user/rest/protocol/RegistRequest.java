/*
 * Registration request: the constructor fills name, password and type; cellphone is optional and
 * stays null unless setCellphone is called.
 */
package com.syvezo.user.rest.protocol;

/**
 * 注册请求.
 * 
 */
public class RegistRequest {
	public String userName;
	public String password;
	/** 用户类型 */
	public String type;
	public String cellphone;

	public RegistRequest(String userName, String password, String type) {
		this.userName = userName;
		this.password = password;
		this.type = type;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
}
