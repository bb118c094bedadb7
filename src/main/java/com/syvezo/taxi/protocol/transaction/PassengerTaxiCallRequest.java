/*
 * Taxi call sent by a passenger under message id 21, extending the common request base. It holds
 * the area code, appointment flag and time, pick-up and drop-off addresses with coordinates,
 * bonus, sharing flag and a voice id. The same trip fields appear in DriverTaxiCallNotify, which
 * has a voice URL in place of the voice id and adds passenger and transaction ids.
 */
package com.syvezo.taxi.protocol.transaction;

import com.syvezo.rpc.MessageId;
import com.syvezo.taxi.protocol.common.TaxiAbstractRequestMessage;

import java.util.Date;

@MessageId(id = 21)
public class PassengerTaxiCallRequest extends TaxiAbstractRequestMessage {
	
	/**
	 * 城市代码
	 */
	private Integer areaCode;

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
	/** 语音ID */
	private String voiceid = "";

	/**
	 * Addresses and voice id default to empty strings, coordinates to 0.0, bonus to 0 and share to
	 * false. Area code, appointment and appointment time stay null until they are set.
	 */
	public PassengerTaxiCallRequest() {
	}

	public Integer getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(Integer areaCode) {
		this.areaCode = areaCode;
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
	 * The caller's Date object is kept, not copied, so changing it afterwards changes this
	 * request.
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

	public String getVoiceid() {
		return voiceid;
	}

	public void setVoiceid(String voiceid) {
		this.voiceid = voiceid;
	}

}
