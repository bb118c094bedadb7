/*
 * Byte outcomes of a taxi call: 0 for success, and 1 to 4 for a passenger cancel, a timeout,
 * another driver taking the call, or a missing transaction.
 */
package com.syvezo.taxi.protocol.transaction;

public class TaxiCallResultConsts {

	/**
	 * 乘客成功召车
	 */
	public static final byte SUCCESS = 0;
	
	/**
	 * 乘客取消请求
	 */
	public static final byte PASSENGER_CANCEL = 1;
	
	/**
	 * 召车事务超时
	 */
	public static final byte TIME_OUT = 2;
	
	/**
	 * 被其他司机接单
	 */
	public static final byte OTHER_DRIVER_TAKE = 3;
	
	/**
	 * 事务不存在
	 */
	public static final byte TRANSACTION_NOT_EXIST = 4;

	
	
	
}
