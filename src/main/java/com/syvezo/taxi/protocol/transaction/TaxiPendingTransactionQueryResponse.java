/*
 * Reply with message id 35 that carries the unfinished transactions as TaxiTransactionInfo
 * entries.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;

import java.util.List;

/**
 * 查询未结束的召车事务响应
 *
 */
@MessageId(id = 35)
public class TaxiPendingTransactionQueryResponse {
	/**
	 * Null until set; the setter keeps the given list reference.
	 */
	private List<TaxiTransactionInfo> result;

	public List<TaxiTransactionInfo> getResult() {
		return result;
	}

	public void setResult(List<TaxiTransactionInfo> result) {
		this.result = result;
	}

	
}
