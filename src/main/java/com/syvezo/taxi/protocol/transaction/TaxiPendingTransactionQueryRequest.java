/*
 * Request with message id 34 asking for unfinished taxi call transactions; it adds no fields to
 * its request base class.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

/**
 * 查询未结束的召车事务请求
 *
 */
@MessageId(id = 34)
public class TaxiPendingTransactionQueryRequest extends TaxiAbstractRequestMessage {

	public TaxiPendingTransactionQueryRequest() {
	}
}
