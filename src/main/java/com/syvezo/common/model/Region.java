/*
 * Defines the stored record for an administrative region, keyed by a numeric area code and
 * carrying the city, the province and per-region server settings (server, functions, useToken).
 * ORMLite builds the table from the annotated fields and fills instances through the no-argument
 * constructor and setters.
 */
package com.syvezo.common.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Region {
	
	/**
	 * Matches the name of the province field, so query code can refer to that column by this
	 * constant.
	 */
	public static final String FIELD_PROVINCE = "province";

	/**
	 * The area code is the row's primary key, so two regions with the same code share one row.
	 */
	@DatabaseField(id = true)
	private Integer areaCode;
	/**
	 * City and province are declared non-null, so every constructor path sets both.
	 */
	@DatabaseField(canBeNull = false)
	private String city;
	@DatabaseField(canBeNull = false)
	private String province;
	@DatabaseField
	private String server;
	@DatabaseField
	private String functions;
	/**
	 * A primitive boolean, so rows that never set it read back as false.
	 */
	@DatabaseField
	private boolean useToken;
	
	public Region() {
	}
	
	public Region(Integer areaCode, String city, String province) {
		this.areaCode = areaCode;
		this.city = city;
		this.province = province;
	}
	
	/**
	 * Leaves areaCode null; call setAreaCode to give the row its key.
	 */
	public Region(String city, String province) {
		this.city = city;
		this.province = province;
	}

	public Integer getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(Integer areaCode) {
		this.areaCode = areaCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * @return the server
	 */
	public String getServer() {
		return server;
	}

	/**
	 * @param server the server to set
	 */
	public void setServer(String server) {
		this.server = server;
	}

	/**
	 * @return the functions
	 */
	public String getFunctions() {
		return functions;
	}

	/**
	 * @param functions the functions to set
	 */
	public void setFunctions(String functions) {
		this.functions = functions;
	}

	/**
	 * @return the useToken
	 */
	public boolean isUseToken() {
		return useToken;
	}

	/**
	 * @param useToken the useToken to set
	 */
	public void setUseToken(boolean useToken) {
		this.useToken = useToken;
	}
}
