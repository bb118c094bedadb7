/*
 * Holds the reply to a driver login under message id 6: a session id and three nullable Boolean
 * account flags for authentication, freezing and blacklisting.
 */
package com.syvezo.taxi.protocol.driver;

import com.syvezo.rpc.MessageId;

@MessageId(id = 6)
public class DriverLoginResponse {
	/**
	 * Session id handed back on login; it is null until setSid is called.
	 */
	private String sid;
	// 帐户是否已经通过认证
	private Boolean auth;
	// 帐户是否已经冻结
	private Boolean frozen;
	// 帐户是否已经加入了黑名单
	private Boolean black;

	/**
	 * No-argument constructor, so the reply can be created empty and filled through the setters.
	 */
	public DriverLoginResponse() {
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public Boolean getAuth() {
		return auth;
	}

	public void setAuth(Boolean auth) {
		this.auth = auth;
	}

	public Boolean getFrozen() {
		return frozen;
	}

	public void setFrozen(Boolean frozen) {
		this.frozen = frozen;
	}

	public Boolean getBlack() {
		return black;
	}

	public void setBlack(Boolean black) {
		this.black = black;
	}

}
