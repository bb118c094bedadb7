/*
 * Turns a price query's JSON into an ordered map from seat-type display name to price and hands it
 * to a ResultCallback. TrainApi.seatTypes drives the lookup: column 2 names the JSON field to read
 * and column 0 gives the map key.
 */
package com.syvezo.train;

import android.text.TextUtils;

import com.b.a.a.w;

import com.syvezo.common.utils.ResultCallback;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TicketPriceHandler extends w {
    private final ResultCallback callback;

    TicketPriceHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(int i, Header[] headers, JSONObject jsonObject) {
        // Any httpstatus other than 200 is reported as a failure with a fixed message, including a
        // missing one, for which optInt returns 0.
        if (jsonObject.optInt("httpstatus") != 200) {
            callback.onFailure(0, "获取票价信息失败");
        } else {
            try {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                // The LinkedHashMap keeps the seatTypes order, so the price dialog lists seats in
                // that order. Empty or absent fields are skipped.
                Map<String, String> tickets = new LinkedHashMap<String, String>();

                for (int j = 0; j < TrainApi.seatTypes.length; ++j) {
                    String key = TrainApi.seatTypes[j][2];
                    String value = jsonData.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        tickets.put(TrainApi.seatTypes[j][0], value);
                    }
                }

                callback.onSuccess(0, tickets);
            } catch (JSONException e) {
                callback.onFailure(0, "获取票价信息失败");
            }
        }
    }

    @Override
    public void a(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
        // The throwable's message becomes the error text passed on.
        callback.onFailure(0, throwable.getMessage());
    }
}
