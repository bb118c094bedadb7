/*
 * Request with message id 36 for one user's order history: the user id, whether that user is a
 * passenger, a begin date and a count.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

import java.util.Date;

/**
 * 查询指定用户 订单历史请求
 *
 */
@MessageId(id = 36)
public class TaxiTransactionHistoryQueryRequest extends TaxiAbstractRequestMessage{

	private String uid;
	/**
	 * Nullable Boolean, so a request can leave the user's role unset.
	 */
	private Boolean passenger;
	private Date beginDate;
	/**
	 * This is a primitive int, so an unset count reads 0 rather than null, unlike the other
	 * fields.
	 */
	private int count;
	
	public TaxiTransactionHistoryQueryRequest() {
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public Boolean getPassenger() {
		return passenger;
	}

	public void setPassenger(Boolean passenger) {
		this.passenger = passenger;
	}

	public Date getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Date beginDate) {
		this.beginDate = beginDate;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
