/*
 * Notice with message id 31 telling a driver the bonus added to a transaction. The bonus is a
 * boxed Short, so it ranges from -32768 to 32767 or is null.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;

/**
 * 通知司机小费
 */
@MessageId(id = 31)
public class DriverTaxiCallBonusNotify {
	private String transactionId;
	private Short bonus;

	public DriverTaxiCallBonusNotify() {
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Short getBonus() {
		return bonus;
	}

	public void setBonus(Short bonus) {
		this.bonus = bonus;
	}
}
