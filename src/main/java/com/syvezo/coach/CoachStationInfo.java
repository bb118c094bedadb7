/*
 * Read-only details of a coach terminal, its name, address and phone number, exposed through
 * getters only.
 */
package com.syvezo.coach;

/**
 * 客运中心：名称、地址、电话.
 */
public class CoachStationInfo {
	private String stationName;
	private String address;
	private String phone;

	public String getStationName() {
		return stationName;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}
}
