/*
 * Reply with message id 37 that holds the history as a list of TaxiTransactionInfo. As a subclass
 * of that type, it also carries every single-transaction field.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;

import java.util.List;

/**
 * 查询指定用户 订单历史响应
 *
 */
@MessageId(id = 37)
public class TaxiTransactionHistoryQueryResponse extends TaxiTransactionInfo {
	/**
	 * Null until set; the setter stores the list reference as given.
	 */
	private List<TaxiTransactionInfo> result;

	public List<TaxiTransactionInfo> getResult() {
		return result;
	}

	public void setResult(List<TaxiTransactionInfo> result) {
		this.result = result;
	}

	
}
