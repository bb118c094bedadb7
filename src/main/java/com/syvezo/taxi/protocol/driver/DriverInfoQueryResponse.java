/*
 * Reply with message id 14 giving one driver's id, name, plate, portrait link, phone and three
 * rating counts. It does not extend the session base, so it has no session id.
 */
package com.syvezo.taxi.protocol.driver;

import com.syvezo.rpc.MessageId;

/**
 * 查询司机信息应答
 */
@MessageId(id = 14)
public class DriverInfoQueryResponse {
	private String driverId;
	private String userName;
	/** 车牌号 */
	private String plate;
	private String portraitUrl;
	/**
	 * CallDriverClickListener puts this value after "tel:" to fill the dialer.
	 */
	private String phone;
	/** 好评数 */
	private Integer prate;
	/** 差评数 */
	private Integer nrate;
	/** 投诉数 */
	private Integer erate;

	/**
	 * Every field is a String or a boxed Integer, so any field the sender leaves out reads as
	 * null.
	 */
	public DriverInfoQueryResponse() {
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Integer getPrate() {
		return prate;
	}

	public void setPrate(Integer prate) {
		this.prate = prate;
	}

	public Integer getNrate() {
		return nrate;
	}

	public void setNrate(Integer nrate) {
		this.nrate = nrate;
	}

	public Integer getErate() {
		return erate;
	}

	public void setErate(Integer erate) {
		this.erate = erate;
	}
}
