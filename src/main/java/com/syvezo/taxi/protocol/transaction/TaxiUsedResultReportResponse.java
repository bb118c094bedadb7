/*
 * Reply with message id 33 to a rating report. It holds one boxed result byte and no session id.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;

/**
 * 评价应答
 */
@MessageId(id = 33)
public class TaxiUsedResultReportResponse {
	/** 见TaxiUsedResultReportResult */
	private Byte result;

	public TaxiUsedResultReportResponse() {
	}

	public Byte getResult() {
		return result;
	}

	public void setResult(Byte result) {
		this.result = result;
	}
}
