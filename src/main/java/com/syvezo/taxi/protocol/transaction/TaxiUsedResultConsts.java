/*
 * Int codes 0 to 3 for a user's verdict on a ride: a good rating, a bad rating, a good rating
 * withdrawn, or a complaint.
 */
package com.syvezo.taxi.protocol.transaction;

public class TaxiUsedResultConsts {

	/**
	 * 用户给出好评
	 */
	public static final int GOOD_RATE = 0;
	
	/**
	 * 用户给出差评
	 */
	public static final int BAD_RATE = 1;
	
	/**
	 * 用户好评取消
	 */
	public static final int GOOD_CANCEL = 2;
	
	/**
	 * 用户投诉
	 */
	public static final int COMPLAINT = 3;
	
}
