/*
 * A passenger adds a bonus to a call, message id 30. It has the same transaction id and Short
 * bonus as DriverTaxiCallBonusNotify, plus the inherited session id.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 乘客加小费
 */
@MessageId(id = 30)
public class PassengerTaxiCallBonus extends TaxiAbstractRequestMessage {
	private String transactionId;
	private Short bonus;

	public PassengerTaxiCallBonus() {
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
