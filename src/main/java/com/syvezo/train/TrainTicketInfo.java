/*
 * Holds one train's remaining-ticket result for the queried segment as a plain bean: every field
 * is set and read through a matching setter and getter with no checks, conversion or defaults, so
 * a field stays null until its setter runs. Times and station numbers are kept as strings exactly
 * as given. The seat-type map is stored and returned by reference, so a caller that changes the
 * map it passed in or got back changes this object too.
 */
package com.syvezo.train;

import java.util.Map;

/**
 * 一趟列车在所查区间的余票信息.
 */
public class TrainTicketInfo {
	private String trainNo;
	private String fromStationCode;
	private String toStationCode;
	private String trainNum;
	private String fromStation;
	private String toStation;
	private String depTime;
	private String arrTime;
	private String lastTime;
	private String fromStationNo;
	private String toStationNo;
	/**
	 * seatTypes is a single string kept apart from ticketInfo; nothing here keeps the two in step.
	 */
	private String seatTypes;
	/** 席别 → 余票 */
	private Map<String, String> ticketInfo;

	public String getTrainNo() {
		return trainNo;
	}

	public void setTrainNo(String trainNo) {
		this.trainNo = trainNo;
	}

	public String getFromStationCode() {
		return fromStationCode;
	}

	public void setFromStationCode(String fromStationCode) {
		this.fromStationCode = fromStationCode;
	}

	public String getToStationCode() {
		return toStationCode;
	}

	public void setToStationCode(String toStationCode) {
		this.toStationCode = toStationCode;
	}

	public String getTrainNum() {
		return trainNum;
	}

	public void setTrainNum(String trainNum) {
		this.trainNum = trainNum;
	}

	public String getFromStation() {
		return fromStation;
	}

	public void setFromStation(String fromStation) {
		this.fromStation = fromStation;
	}

	public String getToStation() {
		return toStation;
	}

	public void setToStation(String toStation) {
		this.toStation = toStation;
	}

	public String getDepTime() {
		return depTime;
	}

	public void setDepTime(String depTime) {
		this.depTime = depTime;
	}

	public String getArrTime() {
		return arrTime;
	}

	public void setArrTime(String arrTime) {
		this.arrTime = arrTime;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getFromStationNo() {
		return fromStationNo;
	}

	public void setFromStationNo(String fromStationNo) {
		this.fromStationNo = fromStationNo;
	}

	public String getToStationNo() {
		return toStationNo;
	}

	public void setToStationNo(String toStationNo) {
		this.toStationNo = toStationNo;
	}

	public String getSeatTypes() {
		return seatTypes;
	}

	public void setSeatTypes(String seatTypes) {
		this.seatTypes = seatTypes;
	}

	public Map<String, String> getTicketInfo() {
		// Returns the held map itself, or null if setTicketInfo was never called.
		return ticketInfo;
	}

	public void setTicketInfo(Map<String, String> ticketInfo) {
		this.ticketInfo = ticketInfo;
	}
}
