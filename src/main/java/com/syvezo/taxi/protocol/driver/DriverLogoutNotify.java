/*
 * Notice from the server to the driver, message id 8, with one boxed reason byte that may be null.
 */
package com.syvezo.taxi.protocol.driver;

import com.syvezo.rpc.MessageId;

/**
 * 服务器通知司机下线
 */
@MessageId(id = 8)
public class DriverLogoutNotify {
	/** 见DriverLogoutReason */
	private Byte reason;

	public DriverLogoutNotify() {
	}

	public Byte getReason() {
		return reason;
	}

	public void setReason(Byte reason) {
		this.reason = reason;
	}
}
