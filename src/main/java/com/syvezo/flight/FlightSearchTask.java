/*
 * Runs one flight search off the main thread and reports the result through a ResultCallback.
 * doInBackground builds the request from the origin code, destination code and date, then sends it
 * and returns the raw reply text. onPostExecute parses that reply on the main thread into
 * FlightInfo objects, so the listener always runs on the main thread.
 */
package com.syvezo.flight;

import android.os.AsyncTask;

import com.syvezo.common.utils.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

class FlightSearchTask extends AsyncTask {

	private final ResultCallback listener;

	FlightSearchTask(ResultCallback listener) {
		this.listener = listener;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// searchFlights passes a single String[], which Java passes as the varargs array itself,
		// so this cast holds.
		return requestFlightXml((String[]) params);
	}

	@Override
	protected void onPostExecute(Object res) {
		// Runs on the main thread once doInBackground has returned.
		parseResponse((String) res);
	}

	/**
	 * Arguments are positional: origin code, destination code, departure date.
	 */
	protected String requestFlightXml(String... args) {
		String requestXML = com.a.a.a.a.a.b(args[0], args[1], args[2]);
		com.a.a.a.a.a c = new com.a.a.a.a.a();
		return c.a(requestXML,
				"http://openapi.ctrip.com/Flight/DomesticFlight/OTA_FlightSearch.asmx",
				"requestXML");
	}

	protected void parseResponse(String response) {
		// A null reply is parsed as an empty document, which then fails the success check below.
		Document doc = Jsoup.parse(response == null ? "" : response, "", Parser.xmlParser());
		Elements resultElements = doc.getElementsByAttributeValue("ResultCode",
				"Success");
		// Success is any element anywhere in the reply whose ResultCode attribute is exactly
		// "Success".
		if (resultElements == null || resultElements.size() < 1) {
			listener.onFailure(0, "request fail");
			return;
		}
		// Departure and arrival times are expected in this format; a time that fails to parse
		// drops that flight.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		List<FlightInfo> flightList = new ArrayList<FlightInfo>();
		Elements flightElements = doc.getElementsByTag("DomesticFlightData");
		for (Element flightElement : flightElements) {
			// A flight missing any of these tags throws on get(0) and is skipped without notice,
			// so a successful reply may still yield an empty list.
			try {
				FlightInfo flightInfo = new FlightInfo();
				flightInfo.setAirlineCode(flightElement
						.getElementsByTag("AirlineCode").get(0).text());
				flightInfo.setFlightNo(flightElement.getElementsByTag("Flight")
						.get(0).text());
				flightInfo.setDeparturePort(flightElement
						.getElementsByTag("DPortCode").get(0).text());
				flightInfo.setArrivalPort(flightElement
						.getElementsByTag("APortCode").get(0).text());
				flightInfo.setDepartureTime(sdf.parse(flightElement
						.getElementsByTag("TakeOffTime").get(0).text()));
				flightInfo.setArrivalTime(sdf.parse(flightElement
						.getElementsByTag("ArriveTime").get(0).text()));
				flightInfo.setCraftType(flightElement
						.getElementsByTag("CraftType").get(0).text());
				flightInfo.setRate(flightElement.getElementsByTag("Rate").get(0)
						.text());
				flightInfo.setPrice(flightElement.getElementsByTag("Price")
						.get(0).text());
				flightInfo.setAdultOilFee(flightElement
						.getElementsByTag("AdultOilFee").get(0).text());
				flightInfo.setStopTimes(flightElement
						.getElementsByTag("StopTimes").get(0).text());
				flightList.add(flightInfo);
			} catch (Exception e) {
			}
		}
		// Called with status 0 on success, even when no flight survived parsing.
		listener.onSuccess(0, flightList);
	}
}
