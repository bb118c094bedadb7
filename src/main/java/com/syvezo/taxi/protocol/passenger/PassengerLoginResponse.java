/*
 * Reply to a passenger login under message id 2: a session id and two nullable Boolean flags for
 * frozen and blacklisted accounts, without the authentication flag of the driver reply.
 */
package com.syvezo.taxi.protocol.passenger;

import com.syvezo.rpc.MessageId;

@MessageId(id = 2)
public class PassengerLoginResponse {
	/**
	 * Session id; null until setSid is called.
	 */
	private String sid;
	// 帐户是否已经冻结
	private Boolean frozen;
	// 帐户是否已经加入了黑名单
	private Boolean black;

	public PassengerLoginResponse() {
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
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
