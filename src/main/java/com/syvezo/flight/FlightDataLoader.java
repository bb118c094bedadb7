/*
 * Static readers for the bundled flight reference data, plus the entry point for the network
 * flight search. Each loader walks one XML resource with XmlResourceParser. A START_TAG for the
 * record element opens an inner loop, which gathers child texts until the matching END_TAG and
 * then stores one record. Each parser is closed in a finally block, and on any exception the
 * loader returns what it has gathered so far.
 */
package com.syvezo.flight;

import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.syvezo.common.WaybookApp;
import com.syvezo.common.utils.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlightDataLoader {

	/**
	 * Returns cities in document order. A CityDetail record counts only if it has a non-empty
	 * CityCode.
	 */
	public static List<CityInfo> loadCities() {
		List<CityInfo> cities = new ArrayList<CityInfo>();
		XmlResourceParser parser = WaybookApp.getInstance().getResources()
				.getXml(R.xml.city);
		try {
			for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser
					.next()) {
				switch (event) {
				case XmlResourceParser.START_TAG:
					if (parser.getName().equals("CityDetail")) {
						CityInfo city = new CityInfo();
						// The inner loop consumes the whole record, so the outer loop resumes
						// after the closing CityDetail tag.
						for (int innerEvent = parser.next(); !(innerEvent == XmlResourceParser.END_TAG && parser
								.getName().equals("CityDetail")); innerEvent = parser
								.next()) {
							if (innerEvent == XmlResourceParser.START_TAG) {
								if (parser.getName().equals("CityCode")) {
									// nextText leaves the parser on the child's END_TAG, which the
									// next parser.next call moves past.
									city.setCityCode(parser.nextText());
								}
								if (parser.getName().equals("CityName")) {
									city.setCityName(parser.nextText());
								}
								if (parser.getName().equals("CityEName")) {
									city.setCityEnName(parser.nextText());
								}
								if (parser.getName().equals("Airport")) {
									city.setAirport(parser.nextText());
								}
							}
						}
						// Records without a code are dropped, so every returned city has a code
						// that searchFlights can send.
						if (!TextUtils.isEmpty(city.getCityCode())) {
							cities.add(city);
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			// The exception is only printed, so callers cannot tell a failed parse from a short
			// file.
			e.printStackTrace();
		} finally {
			parser.close();
		}
		return cities;
	}

	/**
	 * Maps each airport code to a display name made of the city name followed by the airport name.
	 */
	public static HashMap<String, String> loadAirports() {
		HashMap<String, String> airports = new HashMap<String, String>();
		XmlResourceParser parser = WaybookApp.getInstance().getResources()
				.getXml(R.xml.airport);
		try {
			for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser
					.next()) {
				switch (event) {
				case XmlResourceParser.START_TAG:
					if (parser.getName().equals("AirportInfoEntity")) {
						String airportCode = "";
						String airportName = "";
						for (int innerEvent = parser.next(); !(innerEvent == XmlResourceParser.END_TAG && parser
								.getName().equals("AirportInfoEntity")); innerEvent = parser
								.next()) {
							if (innerEvent == XmlResourceParser.START_TAG) {
								if (parser.getName().equals("AirPort")) {
									airportCode += parser.nextText();
								}
								if (parser.getName().equals("AirPortName")) {
									airportName += parser.nextText();
								}
								if (parser.getName().equals("CityName")) {
									// Prepending makes the order of child tags irrelevant:
									// CityName "A" and AirPortName "B" give "AB" whichever comes
									// first.
									airportName = parser.nextText() + airportName;
								}
							}
						}
						// A record with no AirPort tag is stored under the empty key, and a
						// repeated code keeps the last record's name.
						airports.put(airportCode, airportName);
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
		return airports;
	}

	/**
	 * Maps each CraftType code to its CTName. Missing tags give empty strings, and duplicate codes
	 * keep the last record.
	 */
	public static HashMap<String, String> loadPlanes() {
		HashMap<String, String> planes = new HashMap<String, String>();
		XmlResourceParser parser = WaybookApp.getInstance().getResources()
				.getXml(R.xml.plane);
		try {
			for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser
					.next()) {
				switch (event) {
				case XmlResourceParser.START_TAG:
					if (parser.getName().equals("CraftInfoEntity")) {
						String planeCode = "";
						String planeType = "";
						for (int innerEvent = parser.next(); !(innerEvent == XmlResourceParser.END_TAG && parser
								.getName().equals("CraftInfoEntity")); innerEvent = parser
								.next()) {
							if (innerEvent == XmlResourceParser.START_TAG) {
								if (parser.getName().equals("CraftType")) {
									planeCode += parser.nextText();
								}
								if (parser.getName().equals("CTName")) {
									planeType += parser.nextText();
								}
							}
						}
						planes.put(planeCode, planeType);
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
		return planes;
	}

	/**
	 * Maps each AirLine code to its ShortName, with the same rules for empty and repeated codes as
	 * the other maps.
	 */
	public static HashMap<String, String> loadAirlines() {
		HashMap<String, String> airlines = new HashMap<String, String>();
		XmlResourceParser parser = WaybookApp.getInstance().getResources()
				.getXml(R.xml.airline);
		try {
			for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser
					.next()) {
				switch (event) {
				case XmlResourceParser.START_TAG:
					if (parser.getName().equals("AirlineInfoEntity")) {
						String airlineCode = "";
						String airlineName = "";
						for (int innerEvent = parser.next(); !(innerEvent == XmlResourceParser.END_TAG && parser
								.getName().equals("AirlineInfoEntity")); innerEvent = parser
								.next()) {
							if (innerEvent == XmlResourceParser.START_TAG) {
								if (parser.getName().equals("AirLine")) {
									airlineCode += parser.nextText();
								}
								if (parser.getName().equals("ShortName")) {
									airlineName += parser.nextText();
								}
							}
						}
						airlines.put(airlineCode, airlineName);
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
		return airlines;
	}

	/**
	 * Returns at once; the task calls the listener later on the main thread with the parsed
	 * flights or a failure.
	 */
	public static void searchFlights(String orgCode, String destCode, String departDate,
			ResultCallback listener) {
		FlightSearchTask task = new FlightSearchTask(listener);
		task.execute(new String[] { orgCode, destCode, departDate });
	}
}
