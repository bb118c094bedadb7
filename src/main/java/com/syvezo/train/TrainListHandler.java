/*
 * Parses the train list JSON into TrainTicketInfo objects, keeping only trains whose code begins
 * with a character in stationFilter, and hands the list to a ResultCallback. Each kept train also
 * gets a seat map built from TrainApi.seatTypes: column 1 names the availability field and column
 * 0 gives the key. A non-200 httpstatus fails the whole request with one fixed message. So does
 * any JSONException, including a missing field on any single train.
 */
package com.syvezo.train;

import com.b.a.a.w;

import com.syvezo.common.utils.ResultCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TrainListHandler extends w {
    private final ResultCallback callback;
    /**
     * Characters that are matched against the first character of each train code.
     */
    private final String stationFilter;

    TrainListHandler(ResultCallback callback, String stationFilter) {
        this.callback = callback;
        this.stationFilter = stationFilter;
    }

    @Override
    public void a(int i, Header[] headers, JSONObject jsonObject) {
        if (jsonObject.optInt("httpstatus") != 200) {
            callback.onFailure(0, "获取余票信息失败");
        } else {
            try {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                JSONArray jsonTrains = jsonData.getJSONArray("datas");
                List<TrainTicketInfo> trains = new ArrayList<>();

                for (int j = 0; j < jsonTrains.length(); ++j) {
                    JSONObject train = jsonTrains.getJSONObject(j);
                    // The code is trimmed so that leading spaces do not hide its first character.
                    String trainType = train.getString("station_train_code").trim();

                    // Keep only trains whose first code letter is in the filter
                    if (stationFilter.contains(trainType.subSequence(0, 1))) {
                        // For example, with the filter "GD", trains G101 and D2 are kept and K45
                        // is skipped.
                        TrainTicketInfo trainInfo = new TrainTicketInfo();
                        trainInfo.setTrainNo(train.getString("train_no"));
                        trainInfo.setFromStationCode(train.getString("from_station_telecode"));
                        trainInfo.setToStationCode(train.getString("to_station_telecode"));
                        // The stored train number is the untrimmed station_train_code, as
                        // received.
                        trainInfo.setTrainNum(train.getString("station_train_code"));
                        trainInfo.setFromStation(train.getString("from_station_name"));
                        trainInfo.setDepTime(train.getString("start_time"));
                        trainInfo.setToStation(train.getString("to_station_name"));
                        trainInfo.setArrTime(train.getString("arrive_time"));
                        trainInfo.setLastTime(train.getString("lishi"));
                        trainInfo.setFromStationNo(train.getString("from_station_no"));
                        trainInfo.setToStationNo(train.getString("to_station_no"));
                        trainInfo.setSeatTypes(train.getString("seat_types"));

                        // Insertion order follows seatTypes, so each row's summary lists seat
                        // types in that order.
                        Map<String, String> tickets = new LinkedHashMap<>();
                        for (int k = 0; k < TrainApi.seatTypes.length; ++k) {
                            // getString throws if this field is absent, which sends control to the
                            // catch below and fails the entire list.
                            String n = train.getString(TrainApi.seatTypes[k][1]);
                            // "--" marks a seat type the train does not offer
                            if (!n.equalsIgnoreCase("--")) {
                                tickets.put(TrainApi.seatTypes[k][0], n);
                            }
                        }
                        trainInfo.setTicketInfo(tickets);
                        trains.add(trainInfo);
                    }
                }
                // When no train passes the filter, the result is still a success, carrying an
                // empty list.
                callback.onSuccess(0, trains);
            } catch (JSONException e) {
                callback.onFailure(0, "获取余票信息失败");
            }
        }
    }

    @Override
    public void a(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
        callback.onFailure(0, throwable.getMessage());
    }
}
