/*
 * Passenger login with message id 1, sending identity and profile fields. It does not extend the
 * session base, so no session id is sent. Compared with DriverLoginRequest it adds nick name, sex
 * and email and has no plate or licence.
 */
package com.syvezo.taxi.protocol.passenger;

import com.syvezo.rpc.MessageId;

/**
 * 乘客登录请求
 */
@MessageId(id = 1)
public class PassengerLoginRequest {
	/** 乘客uid */
	private String passengerId;
	/** 城市代码 */
	private Integer areaCode;
	private String name;
	private String nickName;
	/** true: 男 */
	private Boolean sex;
	private String phone;
	/**
	 * Email appears only in this login message; none of the passenger replies here carries it.
	 */
	private String email;
	private String portraitUrl;

	public PassengerLoginRequest() {
	}

	public String getPassengerId() {
		return passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public Boolean getSex() {
		return sex;
	}

	public void setSex(Boolean sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
}
