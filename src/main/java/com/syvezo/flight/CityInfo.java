/*
 * Serializable holder for one city as read from the city XML by FlightDataLoader.loadCities. Being
 * Serializable lets it travel between activities as an intent extra under "city", "org" and
 * "dest".
 */
package com.syvezo.flight;

import java.io.Serializable;

public class CityInfo implements Serializable {
	private String cityCode;

	private String cityName;

	/**
	 * Lowercased and matched by FlightCityInputActivity.filterCities against a pattern built from
	 * the typed characters, so it must be set for any city the filter scans.
	 */
	private String cityEnName;

	private String airport;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityEnName() {
		return cityEnName;
	}

	public void setCityEnName(String cityEnName) {
		this.cityEnName = cityEnName;
	}

	public String getAirport() {
		return airport;
	}

	public void setAirport(String airport) {
		this.airport = airport;
	}

}
