/*
 * Holds one vehicle's live state on a line, read through Gson, plus derived values. compareTo
 * ranks buses by target, then by remaining stations, then by remaining distance. When neither bus
 * has a target it falls back to positionNum. getDisplayId lazily falls back to busId, and
 * getVelocityState sorts the speed into three buckets.
 */
package com.syvezo.bus.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class BusInfo implements Comparable<BusInfo> {
	// 车辆ID
	private String busId;
	// 线路ID
	@SerializedName("buslineId")
	private String busLineId;
	private int coordinate;
	// 经度
	private double lng;
	// 纬度
	private double lat;
	// 速度
	private double velocity;
	private String isArrvLft;
	// 站点序号
	private short stationSeqNum;
	// 车辆状态
	private String status;
	// 实际时间
	private Date actTime;
	// ic卡序列号
	private String cardId;
	// 运营公司
	private String orgName;
	// 平均速度
	private Double averageVelocity;
	// 串号
	private Double dualSerialNum;
	// 名称
	private String displayId;
	// 离要求站点距离
	private int arrvStationNum;
	private float positionNum;

	/**
	 * These stay null until set, and compareTo skips any comparison whose value is null on either
	 * side.
	 */
	private Integer target;
	private Integer leftDistance;
	private Integer leftTime;
	private Integer leftStation;

	private boolean luxury;

	public BusInfo() {
	}

	public String getBusId() {
		return busId;
	}

	public void setBusId(String busId) {
		this.busId = busId;
	}

	public String getBusLineId() {
		return busLineId;
	}

	public void setBusLineId(String busLineId) {
		this.busLineId = busLineId;
	}

	public int getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(int coordinate) {
		this.coordinate = coordinate;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getVelocity() {
		return velocity;
	}

	public void setVelocity(double velocity) {
		this.velocity = velocity;
	}

	public String getIsArrvLft() {
		return isArrvLft;
	}

	public void setIsArrvLft(String isArrvLft) {
		this.isArrvLft = isArrvLft;
	}

	public short getStationSeqNum() {
		return stationSeqNum;
	}

	public void setStationSeqNum(short stationSeqNum) {
		this.stationSeqNum = stationSeqNum;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getActTime() {
		return actTime;
	}

	public void setActTime(Date actTime) {
		this.actTime = actTime;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Double getAverageVelocity() {
		return averageVelocity;
	}

	public void setAverageVelocity(Double averageVelocity) {
		this.averageVelocity = averageVelocity;
	}

	public Double getDualSerialNum() {
		return dualSerialNum;
	}

	public void setDualSerialNum(Double dualSerialNum) {
		this.dualSerialNum = dualSerialNum;
	}

	/**
	 * Fills displayId from busId on first use. If both are null it returns null and tries again on
	 * the next call.
	 */
	public String getDisplayId() {
		if (this.displayId == null) {
			generateDisplayId();
		}
		return this.displayId;
	}

	/**
	 * A null busId leaves displayId as it was.
	 */
	public void generateDisplayId() {
		if (this.busId != null) {
			this.displayId = this.busId;
		}
	}

	public int getArrvStationNum() {
		return arrvStationNum;
	}

	public void setArrvStationNum(int arrvStationNum) {
		this.arrvStationNum = arrvStationNum;
	}

	public float getPositionNum() {
		return positionNum;
	}

	public void setPositionNum(float positionNum) {
		this.positionNum = positionNum;
	}

	public Integer getTarget() {
		return target;
	}

	public void setTarget(Integer target) {
		this.target = target;
	}

	public Integer getLeftDistance() {
		return leftDistance;
	}

	public void setLeftDistance(Integer leftDistance) {
		this.leftDistance = leftDistance;
	}

	public Integer getLeftTime() {
		return leftTime;
	}

	public void setLeftTime(Integer leftTime) {
		this.leftTime = leftTime;
	}

	public Integer getLeftStation() {
		return leftStation;
	}

	public void setLeftStation(Integer leftStation) {
		this.leftStation = leftStation;
	}
	
	public boolean isLuxury() {
		return luxury;
	}

	public void setLuxury(boolean luxury) {
		this.luxury = luxury;
	}

	/**
	 * Below 0.5 gives 0, 0.5 through 1.5 gives -1, and above 1.5 gives 1; for example 1.0 gives -1
	 * and 2.0 gives 1.
	 */
	public int getVelocityState() {
		return this.velocity < 0.5 ? 0 : this.velocity <= 1.5 ? -1 : 1;
	}

	/**
	 * Targets are compared only when both are set. Equal targets fall through to leftStation and
	 * then leftDistance, each used only if both sides have it, otherwise the result stays 0. If
	 * exactly one target is set, that bus sorts first. Without targets, the smaller positionNum
	 * sorts first. Example: targets 3 and 3 with leftStation 2 and 4 give -1.
	 */
	public int compareTo(BusInfo another) {
		int result = 0;
		if (target != null && another.target != null) {
			result = target.compareTo(another.target);
			if (result == 0) {
				if (leftStation != null && another.leftStation != null) {
					result = leftStation.compareTo(another.leftStation);
					if (result != 0) {
						return result;
					}
				}
				if (leftDistance != null && another.leftDistance != null) {
					result = leftDistance.compareTo(another.leftDistance);
					if (result != 0) {
						return result;
					}
				}
			}
		} else if (target != null || another.target != null) {
			// A bus with a target sorts before one without, whichever side it is on.
			result = target != null ? -1 : 1;
		} else {
			if (this.positionNum < another.positionNum) {
				result = -1;
			} else if (this.positionNum > another.positionNum) {
				result = 1;
			}
		}
		return result;
	}

}
