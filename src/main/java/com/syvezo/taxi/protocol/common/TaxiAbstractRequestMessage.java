/*
 * Base class for request messages that carry a session id; subclasses add their own fields.
 */
package com.syvezo.taxi.protocol.common;

/**
 * 带会话Id的请求消息基类
 */
public class TaxiAbstractRequestMessage {
	/** 会话Id, 登录应答中给出 */
	private String sid;

	public TaxiAbstractRequestMessage() {
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
