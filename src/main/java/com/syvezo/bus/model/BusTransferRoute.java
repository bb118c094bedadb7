/*
 * Describes one transfer route as a list of segments plus totals: overall and walking distance,
 * number of transfers and number of stations passed. Every total is a plain field set from
 * outside; nothing here computes it from the segments.
 */
package com.syvezo.bus.model;

import java.util.List;

/**
 * 公交换乘线路
 */
public class BusTransferRoute {
	/**
	 * 换乘片断列表
	 */
	private List<BusTransferSegment> segments;
	/**
	 * Both distances are stored as given, with no check that the walking part fits within the
	 * total.
	 */
	private double totalDistance;
	private double walkDistance;
	/**
	 * 换乘次数
	 */
	private int tranferCount;
	/**
	 * 途经站点总数
	 */
	private int stationCount;

	public List<BusTransferSegment> getSegments() {
		return segments;
	}

	public void setSegments(List<BusTransferSegment> segments) {
		this.segments = segments;
	}

	public double getTotalDistance() {
		return totalDistance;
	}

	public void setTotalDistance(double totalDistance) {
		this.totalDistance = totalDistance;
	}

	public double getWalkDistance() {
		return walkDistance;
	}

	public void setWalkDistance(double walkDistance) {
		this.walkDistance = walkDistance;
	}

	public int getTranferCount() {
		return tranferCount;
	}

	public void setTranferCount(int tranferCount) {
		this.tranferCount = tranferCount;
	}

	public int getStationCount() {
		return stationCount;
	}

	public void setStationCount(int stationCount) {
		this.stationCount = stationCount;
	}

}
