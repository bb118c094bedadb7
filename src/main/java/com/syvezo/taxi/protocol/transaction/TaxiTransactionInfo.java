/*
 * Describes one taxi call transaction as a plain bean: its id, area, type and process state, done
 * flags and ratings, call and appointment times, pick-up and drop-off addresses with coordinates,
 * bonus, sharing, voice id and last update time. It is the element type of the pending and history
 * query replies, and the history reply also extends it. No field has an initializer, so every
 * getter returns null until its setter runs, unlike the call messages whose trip fields default to
 * empty strings and zeros.
 */
package com.syvezo.taxi.protocol.transaction;

import java.util.Date;

/**
 * 召车事务信息
 *
 */
public class TaxiTransactionInfo {
	
	/**
	 * Same String form as the transactionId fields of the call and result notices.
	 */
	private String transactionId;
	private Integer areaCode;
	private Byte type;
	/**
	 * 召车事务状态
	 */
	private Byte processState;
	
	/**
	 * 	用户是否完成，用于标识此数据是否已经被删除
	 */
	private Byte udone;
	
	/**
	 * 司机是否完成订单
	 */
	private Byte tdone;

	private String uid;
	private String tid;
	/**
	 * urate and trate are Byte values, while TaxiUsedResultConsts holds int codes, so storing one
	 * of those codes here needs a narrowing cast such as (byte) 1.
	 */
	private Byte urate;
	private Byte trate;
	
	/** 创建时间 */
	private Date calltime;
	/** 预约时间 */
	private Date apptime;

	/** 上车地址名称 */
	private String onaddr;
	/** 上车经度 */
	private Double onlng;
	/** 上车纬度 */
	private Double onlat;
	/** 下车地址名称 */
	private String offaddr;
	/** 下车经度 */
	private Double offlng;
	/** 下车纬度 */
	private Double offlat;

	/** 乘客分享 */
	private Short bonus;
	/** 拼车情况 */
	private Boolean share;
	/** 语音ID */
	private String voiceId;
	
	/** 更新时间 */
	private Date updateTime;
	

	/**
	 * The given Date reference is kept, so changing that Date later also changes what
	 * getUpdateTime returns.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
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

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public Byte getProcessState() {
		return processState;
	}

	public void setProcessState(Byte processState) {
		this.processState = processState;
	}

	/**
	 * udone and tdone are Byte flags rather than Boolean, so besides null they can hold any of 256
	 * values.
	 */
	public Byte getUdone() {
		return udone;
	}

	public void setUdone(Byte udone) {
		this.udone = udone;
	}

	public Byte getTdone() {
		return tdone;
	}

	public void setTdone(Byte tdone) {
		this.tdone = tdone;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public Byte getUrate() {
		return urate;
	}

	public void setUrate(Byte urate) {
		this.urate = urate;
	}

	public Byte getTrate() {
		return trate;
	}

	public void setTrate(Byte trate) {
		this.trate = trate;
	}

	public Date getCalltime() {
		return calltime;
	}

	public void setCalltime(Date calltime) {
		this.calltime = calltime;
	}

	public Date getApptime() {
		return apptime;
	}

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

	public String getVoiceId() {
		return voiceId;
	}

	public void setVoiceId(String voiceId) {
		this.voiceId = voiceId;
	}


}
