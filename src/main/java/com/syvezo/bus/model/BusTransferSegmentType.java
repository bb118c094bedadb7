package com.syvezo.bus.model;

/**
 * 公交换成片断类型
 */
public class BusTransferSegmentType {
	/**
	 * 首段
	 */
	public static final int FIRST = 0;
	/**
	 * 中间直达
	 */
	public static final int DIRECT_MIDDLE = 1;
	/**
	 * 中间间接
	 */
	public static final int INDIRECT_MIDDLE = 2;
	/**
	 * 尾段直达
	 */
	public static final int DIRECT_LAST = 3;
	/**
	 * 尾段间接
	 */
	public static final int INDIRECT_LAST = 4;
}
