/*
 * Serializable coach station chosen in a station search and passed between screens as the
 * departure or arrival, carrying its id, name and area id.
 */
package com.syvezo.coach;

import java.io.Serializable;

/**
 * 汽车站：站点查询的结果，作为出发站、到达站在界面间传递.
 */
public class CoachStation implements Serializable {
	private String stationId;
	private String stationName;
	private String areaId;

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
}
