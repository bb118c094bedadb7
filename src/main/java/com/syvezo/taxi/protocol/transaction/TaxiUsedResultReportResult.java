/*
 * Byte results of reporting a ride verdict: 0 for success, and 1 to 3 for a missing transaction,
 * an unsuccessful transaction, or one already rated.
 */
package com.syvezo.taxi.protocol.transaction;

public class TaxiUsedResultReportResult {

	
	/**
	 * 成功
	 */
	public static final byte SUCCESS = 0;
	/**
	 * 事务不存在
	 */
	public static final byte TRANSACTION_NOT_EXIST = 1;
	/**
	 * 事务未成功
	 */
	public static final byte TRANSACTION_NOT_SUCCESS = 2;
	/**
	 * 已经被评价了
	 */
	public static final byte TRANSACTION_HAVE_RATED = 3;
	
	
}
