/*
 * Holds the list of cars found by a search, and carries no message id annotation.
 */
package com.syvezo.taxi.protocol.taxicar;

import java.util.List;

public class TaxiCarSearchResponse {
	/**
	 * Null until set; the setter stores the reference as passed.
	 */
	private List<SearchTaxiCar> cars;

	
	public List<SearchTaxiCar> getCars() {
		return cars;
	}

	public void setCars(List<SearchTaxiCar> cars) {
		this.cars = cars;
	}

	
}
