/*
 * Entry point for train data requests: the station list from cache or server, the train list for a
 * day, seat prices and stop lists. Each call formats a URL and hands a matching response handler
 * the caller's ResultCallback.
 */
package com.syvezo.train;

import com.syvezo.common.net.http.ApiClient;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

public class TrainApi {
	private static final String STATION_CACHE_KEY = "train_station";
	static String[][] seatTypes = { { "商务座", "swz_num", "A9" },
			{ "特等座", "tz_num", "P" }, { "一等座", "zy_num", "M" },
			{ "二等座", "ze_num", "O" }, { "高级软卧", "gr_num", "A6" },
			{ "软卧", "rw_num", "A4" }, { "硬卧", "yw_num", "A3" },
			{ "软座", "rz_num", "A2" }, { "硬座", "yz_num", "A1" },
			{ "无座", "wz_num", "WZ" }, { "其他", "qt_num", "QT" } };

	/**
	 * The cached text is what StationInfoResponseHandler stores after a download, so a cached list
	 * skips the request.
	 */
	public static void loadStations(ResultCallback callback) {
		String cachedStations = ToastUtils.getCache(STATION_CACHE_KEY);
		if (cachedStations != null) {
			callback.onSuccess(0, cachedStations);
		} else {
			fetchStationsFromServer(callback);
		}
	}

	public static void fetchStationsFromServer(ResultCallback callback) {
		ApiClient.get(ApiUrls.stationNameUrl,
				new StationInfoResponseHandler(callback));
	}

	public static void queryTrainTickets(String from, String to,
			String departDate, String trainClass, ResultCallback callback) {
		// Slot order is date, origin code, destination code; the train class goes to the handler,
		// not the URL.
		String url = String.format(ApiUrls.trainListUrl, departDate, from, to);
		ApiClient.get(url, new TrainListHandler(callback, trainClass));
	}

	public static void queryTrainSeats(String trainNo, String fromStationNo,
			String toStationNo, String departDate, String seatTypes,
			ResultCallback callback) {
		// Slot order is train number, two station numbers, seat types, then date.
		String url = String.format(ApiUrls.ticketPriceUrl, trainNo,
				fromStationNo, toStationNo, seatTypes, departDate);
		ApiClient.get(url, new TicketPriceHandler(callback));
	}

	public static void queryTrainStops(String trainNo_inner,
			String fromStationCode, String toStationCode, String departDate,
			ResultCallback callback) {
		// Slot order is inner train number, two station codes, then date.
		String url = String.format(ApiUrls.trainRouteUrl, trainNo_inner,
				fromStationCode, toStationCode, departDate);
		ApiClient.get(url, new TrainRouteHandler(callback));
	}
}
