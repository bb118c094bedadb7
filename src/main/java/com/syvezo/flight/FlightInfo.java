/*
 * Holds one flight's data as a mutable bean: each field has a getter that returns it and a setter
 * that assigns it as given, with no checks, defaults or conversion, so every field stays null
 * until set.
 */
package com.syvezo.flight;

import java.util.Date;

/**
 * 大交通航班信息
 * 
 */
public class FlightInfo {
	/**
	 * Airline code and flight number are kept apart; nothing here joins them or checks one against
	 * the other.
	 */
	private String airlineCode;
	private String flightNo;
	private String departurePort;
	private String arrivalPort;
	/**
	 * The two times are the only Date fields, and nothing relates them, so an arrival before
	 * departure is stored as given.
	 */
	private Date departureTime;
	private Date arrivalTime;
	private String craftType;
	/**
	 * Rate, price, oil fee and stop count are text, not numbers; callers must parse them, and any
	 * string, even empty, is accepted.
	 */
	private String rate;
	private String price;
	private String adultOilFee;
	private String stopTimes;

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getDeparturePort() {
		return departurePort;
	}

	public void setDeparturePort(String departurePort) {
		this.departurePort = departurePort;
	}

	public String getArrivalPort() {
		return arrivalPort;
	}

	public void setArrivalPort(String arrivalPort) {
		this.arrivalPort = arrivalPort;
	}

	public Date getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(Date departureTime) {
		this.departureTime = departureTime;
	}

	public Date getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(Date arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public String getCraftType() {
		return craftType;
	}

	public void setCraftType(String craftType) {
		this.craftType = craftType;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAdultOilFee() {
		return adultOilFee;
	}

	public void setAdultOilFee(String adultOilFee) {
		this.adultOilFee = adultOilFee;
	}

	public String getStopTimes() {
		return stopTimes;
	}

	public void setStopTimes(String stopTimes) {
		this.stopTimes = stopTimes;
	}

}
