/*
 * Serializable list of stop details whose fields keep the underscore names of the source data.
 * Each field is text, times included, and is read through a camel-case getter with no setter.
 */
package com.syvezo.train;

import java.io.Serializable;

/**
 * 列车经停站，字段名与 12306 返回的一致.
 */
public class TrainStopInfo implements Serializable {
	private String station_no;
	private String station_name;
	private String arrive_time;
	private String start_time;
	private String stopover_time;

	public String getStationNo() {
		return station_no;
	}

	public String getStationName() {
		return station_name;
	}

	public String getArriveTime() {
		return arrive_time;
	}

	public String getStartTime() {
		return start_time;
	}

	public String getStopoverTime() {
		return stopover_time;
	}
}
