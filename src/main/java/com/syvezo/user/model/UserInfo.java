/*
 * Plain holder of a user's profile. userName and accessKey have getters but no setters, so here
 * they are only read. Sex, city and auth use boxed types, so each getter returns null until a
 * value is set, and unboxing such a null into boolean or int throws a NullPointerException.
 */
package com.syvezo.user.model;

/**
 * 用户信息.
 * 
 */
public class UserInfo {

	private String id;
	private String userName;
	private String email;
	private String cellphone;
	private String nickname;
	private String name;
	/**
	 * isMale returns this Boolean itself, so a caller testing it in a condition must first rule
	 * out null.
	 */
	private Boolean isMale;
	/** 所在城市的区域编码 */
	private Integer city;
	/** 头像编号 */
	private String portrait;
	private String accessKey;
	/** 出租车乘客认证状态，见 {@link UserAuthType} */
	private Integer auth;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCellphone() {
		return cellphone;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean isMale() {
		return isMale;
	}

	public void setIsMale(Boolean isMale) {
		this.isMale = isMale;
	}

	public Integer getCity() {
		return city;
	}

	public void setCity(Integer city) {
		this.city = city;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getAccessKey() {
		return accessKey;
	}

	public Integer getAuth() {
		return auth;
	}

	public void setAuth(Integer auth) {
		this.auth = auth;
	}
}
