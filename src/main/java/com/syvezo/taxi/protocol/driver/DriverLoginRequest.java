/*
 * Driver login with message id 5, sending the driver's id, area code, name, phone, plate, licence
 * and portrait link. It does not extend the session base, so no session id travels with it.
 */
package com.syvezo.taxi.protocol.driver;

import com.syvezo.rpc.MessageId;

/**
 * 司机登录请求
 */
@MessageId(id = 5)
public class DriverLoginRequest {
	private String driverId;
	private Integer areaCode;
	private String name;
	private String phone;
	/** 车牌号 */
	private String plate;
	private String license;
	private String portraitUrl;

	/**
	 * Every field is a String or a boxed Integer, so each one stays null unless a setter is
	 * called.
	 */
	public DriverLoginRequest() {
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public Integer getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(Integer areaCode) {
		this.areaCode = areaCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
}
