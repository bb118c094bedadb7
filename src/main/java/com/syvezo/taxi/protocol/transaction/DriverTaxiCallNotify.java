/*
 * Notice with message id 23 that tells a driver about a passenger's taxi call: area code,
 * passenger id, whether it is an appointment and for when, pick-up and drop-off addresses with
 * coordinates, bonus, sharing flag, voice URL and transaction id. Its trip fields line up with
 * PassengerTaxiCallRequest. It adds the passenger id and the transaction id, and it has a voice
 * URL where the request has a voice id.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;

import java.util.Date;

@MessageId(id = 23)
public class DriverTaxiCallNotify {
	
	/**
	 * 城市代码
	 */
	private Integer areaCode;
	
	/** 乘客uid */
	private String passengerId;

	/** 是否是电召 */
	private Boolean appointment;
	/** 预约时间 */
	private Date apptime;

	/** 上车地址名称 */
	private String onaddr = "";
	/** 上车经度 */
	private Double onlng = 0.0;
	/** 上车纬度 */
	private Double onlat = 0.0;
	/** 下车地址名称 */
	private String offaddr = "";
	/** 下车经度 */
	private Double offlng = 0.0;
	/** 下车纬度 */
	private Double offlat = 0.0;
	/** 乘客分享 */
	private Short bonus = 0;
	/** 拼车情况 */
	private Boolean share = false;
	/** 语音URL */
	private String voiceUrl = "";
	
	/**
	 * 事务Id
	 */
	private String transactionId;
		
	/**
	 * Addresses and voice URL start as empty strings, coordinates as 0.0, bonus as 0 and share as
	 * false, so their getters return non-null values unless a setter is given null. Area code,
	 * passenger id, appointment, appointment time and transaction id stay null until they are set.
	 */
	public DriverTaxiCallNotify() {
	}
	
	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public Integer getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(Integer areaCode) {
		this.areaCode = areaCode;
	}
	public String getPassengerId() {
		return passengerId;
	}
	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
	}
	public Boolean getAppointment() {
		return appointment;
	}
	public void setAppointment(Boolean appointment) {
		this.appointment = appointment;
	}
	public Date getApptime() {
		return apptime;
	}
	/**
	 * The Date reference is stored as passed, so changing that Date later also changes what
	 * getApptime returns.
	 */
	public void setApptime(Date apptime) {
		this.apptime = apptime;
	}
	public String getOnaddr() {
		return onaddr;
	}
	public void setOnaddr(String onaddr) {
		this.onaddr = onaddr;
	}
	public Double getOnlng() {
		return onlng;
	}
	public void setOnlng(Double onlng) {
		this.onlng = onlng;
	}
	public Double getOnlat() {
		return onlat;
	}
	public void setOnlat(Double onlat) {
		this.onlat = onlat;
	}
	public String getOffaddr() {
		return offaddr;
	}
	public void setOffaddr(String offaddr) {
		this.offaddr = offaddr;
	}
	public Double getOfflng() {
		return offlng;
	}
	public void setOfflng(Double offlng) {
		this.offlng = offlng;
	}
	public Double getOfflat() {
		return offlat;
	}
	public void setOfflat(Double offlat) {
		this.offlat = offlat;
	}
	/**
	 * Bonus is a Short, so it can only hold values from -32768 to 32767.
	 */
	public Short getBonus() {
		return bonus;
	}
	public void setBonus(Short bonus) {
		this.bonus = bonus;
	}
	public Boolean getShare() {
		return share;
	}
	public void setShare(Boolean share) {
		this.share = share;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}
	
	
}
