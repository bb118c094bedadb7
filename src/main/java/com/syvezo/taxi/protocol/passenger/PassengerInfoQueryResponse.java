/*
 * Reply with message id 12 giving a passenger's id, name, nick name, sex, phone and portrait link,
 * with no session id.
 */
package com.syvezo.taxi.protocol.passenger;

import com.syvezo.rpc.MessageId;

/**
 * 查询乘客信息应答
 */
@MessageId(id = 12)
public class PassengerInfoQueryResponse {
	private String passengerId;
	private String name;
	private String nickName;
	/**
	 * Sex is a boxed Boolean, so it has three states: true, false, or null when not given.
	 */
	private Boolean sex;
	private String phone;
	private String portraitUrl;

	public PassengerInfoQueryResponse() {
	}

	public String getPassengerId() {
		return passengerId;
	}

	public void setPassengerId(String passengerId) {
		this.passengerId = passengerId;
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

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
}
