/*
 * Notice from the server to the passenger, message id 4, with one boxed reason byte that may be
 * null.
 */
package com.syvezo.taxi.protocol.passenger;

import com.syvezo.rpc.MessageId;

/**
 * 服务器通知乘客下线
 */
@MessageId(id = 4)
public class PassengerLogoutNotify {
	/** 见PassengerLogoutReason */
	private Byte reason;

	public PassengerLogoutNotify() {
	}

	public Byte getReason() {
		return reason;
	}

	public void setReason(Byte reason) {
		this.reason = reason;
	}
}
