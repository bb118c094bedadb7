/*
 * Static helpers that build coach lookup URLs by filling format templates from CoachUrls and send
 * them through ApiClient. Each request gets a handler that parses the response and passes the
 * result to the caller's ResultCallback. findCity needs no network: it searches a bundled city
 * list for a city's code and the code of its enclosing group.
 */
package com.syvezo.coach;

import android.net.Uri;

import com.syvezo.common.net.http.ApiClient;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoachApi {
	private static RegionManager regionManager = RegionManager.getInstance();

	public static void queryStations(String keyword, ResultCallback callback) {
		// The server base comes from RegionManager under the "coach" key with index 0.
		String serverAddress = regionManager.getServerAddress("coach", 0);
		// The template's single placeholder takes the URI-encoded keyword, so spaces and non-ASCII
		// text survive in the query string.
		String path = String.format(
				ApiClient.buildUrl(serverAddress, CoachUrls.coachPath), Uri.encode(keyword));
		Type type = new StationListType().getType();
		ApiClient.get(path, new StationCallback(type, callback));
	}

	public static void queryTickets(String originId, String destId,
			String date, int page, ResultCallback callback) {
		String serverAddress = regionManager.getServerAddress("coach", 0);
		// The placeholders are filled in this order: origin id, destination id, date, page.
		String path = String.format(
				ApiClient.buildUrl(serverAddress, CoachUrls.ticketsPath), originId,
				destId, date, page);
		Type type = new TicketListType().getType();
		ApiClient.get(path, new TicketCallback(type, callback));
	}

	private static void queryCities(ResultCallback callback) {
		ApiClient.get(CoachUrls.cityListUrl, new PlainTextHandler(callback));
	}

	public static void queryRoute(String cityCode, String keyword,
			ResultCallback callback) {
		String url = String.format(CoachUrls.stationSearchUrl, cityCode,
				keyword);
		ApiClient.get(url, new StationListHandler(cityCode, callback));
	}

	public static void queryTicketPage(String originId, String destId,
			String startTime, int page, ResultCallback callback) {
		String url = String.format(CoachUrls.ticketSearchUrl, originId, destId,
				startTime, page);
		ApiClient.get(url, new TicketListHandler(callback, page));
	}

	public static void queryTicketPageByDate(String originId, String destId,
			String cityCode, String startTime, int page, ResultCallback callback) {
		// The template order here is origin, city code, destination, which differs from the
		// parameter order.
		String url = String.format(CoachUrls.busQueryUrl, originId, cityCode,
				destId, startTime, page);
		ApiClient.get(url, new CompactTicketListHandler(callback, page));
	}

	/**
	 * Returns an empty list when the city is not found, otherwise [cityCode, parentCode]. For
	 * example, with the text {"value":"12","label":"P","options":[{"value":"1201","label":"C"}]}
	 * and city "C", the match gives 1201. The text before the match is then cut at the last
	 * "options", and the first quoted value after the last "value" in what remains gives 12.
	 */
	static List<String> findCity(String city) {
		List<String> cityInfo = new ArrayList<String>();
		String cityList = ToastUtils.readRawResource(R.raw.coach_city);
		// The city name is placed in the pattern unchanged, and the pattern must match the exact
		// key order and spacing of the raw file.
		Pattern cityPattern = Pattern
				.compile("\\{\"value\":\"(\\d+)\",\"label\":\"" + city + "\"\\}");
		Matcher cityMatcher = cityPattern.matcher(cityList);
		if (cityMatcher.find()) {
			String cityCode = cityMatcher.group(1);
			String cityKey = cityList.substring(0,
					cityList.indexOf(cityMatcher.group()));
			String provincePattern = "options";
			int proviceIndex = cityKey.lastIndexOf(provincePattern);
			// This expects an "options" key before the matched entry; the parent value is the last
			// "value" ahead of that key.
			cityKey = cityList.substring(0, proviceIndex);
			String valuePattern = "value";
			int valueIndex = cityKey.lastIndexOf(valuePattern);
			String colon = ":";
			// the province code starts two characters after the colon that follows "value"
			int startIndex = cityList.indexOf(colon, valueIndex) + 2;
			int quoteIndex = cityList.indexOf("\"", startIndex);
			cityKey = cityList.substring(startIndex, quoteIndex);
			cityInfo.add(cityCode);
			cityInfo.add(cityKey);
		}
		return cityInfo;
	}

}
