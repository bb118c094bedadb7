/*
 * Rating report with message id 32. It carries the inherited session id, the reporter's uid, a who
 * flag, the transaction id and an Integer result.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 评价请求
 */
@MessageId(id = 32)
public class TaxiUsedResultReportRequest extends TaxiAbstractRequestMessage {
	private String uid;
	/** true: 乘客 */
	private Boolean who;
	private String transactionId;
	/** 见TaxiUsedResultConsts */
	private Integer result;

	public TaxiUsedResultReportRequest() {
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Boolean getWho() {
		return who;
	}

	public void setWho(Boolean who) {
		this.who = who;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Integer getResult() {
		return result;
	}

	public void setResult(Integer result) {
		this.result = result;
	}
}
