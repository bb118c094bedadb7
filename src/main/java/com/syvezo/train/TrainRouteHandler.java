/*
 * Turns a route query's JSON into a list of TrainStopInfo and hands it to a ResultCallback. A
 * non-200 httpstatus, a JSONException or a reported throwable becomes a failure.
 */
package com.syvezo.train;

import com.b.a.a.w;

import com.syvezo.common.utils.JsonUtils;
import com.syvezo.common.utils.ResultCallback;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TrainRouteHandler extends w {

    private final ResultCallback callback;

    TrainRouteHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(int i, Header[] headers, JSONObject jsonObject) {
        if (jsonObject.optInt("httpstatus") != 200) {
            callback.onFailure(0, "获取线路过站详情失败");
        } else {
            try {
                JSONObject jsonData = jsonObject.getJSONObject("data");
                // The stop array sits under data.data. It is turned back into text so that
                // JsonUtils can map it using the element type from TrainStopListType.
                String info = jsonData.get("data").toString();
                List<TrainStopInfo> stopInfo = (List<TrainStopInfo>) JsonUtils.fromJsonString(info, new TrainStopListType(this).getType());
                callback.onSuccess(0, stopInfo);
            } catch (JSONException e) {
                callback.onFailure(0, "获取线路过站详情失败");
            }
        }
    }

    @Override
    public void a(int i, Header[] headers, Throwable throwable, JSONObject jsonObject) {
        callback.onFailure(0, throwable.getMessage());
    }

}
