/*
 * Holds one bus departure from a ticket query and is filled by Gson through TicketListType in
 * TicketCallback. With no naming annotations, each JSON key must match a field name exactly.
 */
package com.syvezo.coach;

public class CoachTicket {
	private String busId;
	private String sellStationId;
	private String sellStationName;
	private String vehicleTypeName;
	/**
	 * Count fields are boxed Integer, so a key missing from the JSON stays null rather than zero,
	 * and unboxing it would throw.
	 */
	private Integer saleSeatQuantity;
	/**
	 * The date and start time stay as the server's strings and are never parsed here.
	 */
	private String busDate;
	private String busStartTime;
	/**
	 * Both prices are boxed Double and are null when the response omits them, so they need a null
	 * check before any arithmetic.
	 */
	private Double fullPrice;
	private Double halfPrice;
	private String routeName;
	private String busTypeName;
	private String stationId;
	private String stationName;
	private Integer totalSeat;
	private Integer remainTicket;
	/**
	 * Mileage is kept as text, so no numeric format is applied.
	 */
	private String mileage;

	public String getBusId() {
		return busId;
	}

	public void setBusId(String busId) {
		this.busId = busId;
	}

	public String getSellStationId() {
		return sellStationId;
	}

	public void setSellStationId(String sellStationId) {
		this.sellStationId = sellStationId;
	}

	public String getSellStationName() {
		return sellStationName;
	}

	public void setSellStationName(String sellStationName) {
		this.sellStationName = sellStationName;
	}

	public String getVehicleTypeName() {
		return vehicleTypeName;
	}

	public void setVehicleTypeName(String vehicleTypeName) {
		this.vehicleTypeName = vehicleTypeName;
	}

	public Integer getSaleSeatQuantity() {
		return saleSeatQuantity;
	}

	public void setSaleSeatQuantity(Integer saleSeatQuantity) {
		this.saleSeatQuantity = saleSeatQuantity;
	}

	public String getBusDate() {
		return busDate;
	}

	public void setBusDate(String busDate) {
		this.busDate = busDate;
	}

	public String getBusStartTime() {
		return busStartTime;
	}

	public void setBusStartTime(String busStartTime) {
		this.busStartTime = busStartTime;
	}

	public Double getFullPrice() {
		return fullPrice;
	}

	public void setFullPrice(Double fullPrice) {
		this.fullPrice = fullPrice;
	}

	public Double getHalfPrice() {
		return halfPrice;
	}

	public void setHalfPrice(Double halfPrice) {
		this.halfPrice = halfPrice;
	}

	public String getRouteName() {
		return routeName;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	public String getBusTypeName() {
		return busTypeName;
	}

	public void setBusTypeName(String busTypeName) {
		this.busTypeName = busTypeName;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public Integer getTotalSeat() {
		return totalSeat;
	}

	public void setTotalSeat(Integer totalSeat) {
		this.totalSeat = totalSeat;
	}

	public Integer getRemainTicket() {
		return remainTicket;
	}

	public void setRemainTicket(Integer remainTicket) {
		this.remainTicket = remainTicket;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

}
