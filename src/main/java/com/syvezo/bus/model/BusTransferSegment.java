/*
 * Describes one leg of a transfer route: the bus line, the boarding and alighting station order on
 * it, and an int leg type.
 */
package com.syvezo.bus.model;

/**
 * 公交换乘线路片断
 */
public class BusTransferSegment {
	/**
	 * 公交线路
	 */
	private BusLine busLine;
	/**
	 * 上车站点顺序
	 */
	private int onIndex;
	/**
	 * 下车站点顺序
	 */
	private int offIndex;
	/**
	 * 片断类型
	 */
	private int segmentType;

	public BusLine getBusLine() {
		return busLine;
	}

	public void setBusLine(BusLine busLine) {
		this.busLine = busLine;
	}

	/**
	 * onIndex and offIndex are not checked against each other or against the line's station count.
	 */
	public int getOnIndex() {
		return onIndex;
	}

	public void setOnIndex(int onIndex) {
		this.onIndex = onIndex;
	}

	public int getOffIndex() {
		return offIndex;
	}

	public void setOffIndex(int offIndex) {
		this.offIndex = offIndex;
	}

	public int getSegmentType() {
		return segmentType;
	}

	public void setSegmentType(int segmentType) {
		this.segmentType = segmentType;
	}

}
