/*
 * Reply tagged with message id 0 for a failed request. It carries an int code and a text
 * description and has no session id.
 */
package com.syvezo.taxi.protocol.common;

import com.syvezo.rpc.MessageId;

/**
 * 请求处理失败时的应答
 */
@MessageId(id = 0)
public class TaxiResponseErrorMessage {
	/** 错误码, 见NetErrorCode */
	private int code;
	/** 错误描述 */
	private String description;

	public TaxiResponseErrorMessage() {
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
