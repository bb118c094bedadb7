/*
 * Handles the station list download. On success it cuts out the quoted part, caches it and passes
 * it on; on failure it forwards the response text.
 */
package com.syvezo.train;

import com.b.a.a.au;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import org.apache.http.Header;

class StationInfoResponseHandler extends au {
	private final ResultCallback callback;

	StationInfoResponseHandler(ResultCallback callback) {
		this.callback = callback;
	}

	// The station list is the first single-quoted value of the response
	@Override
	public void a(int statusCode, Header[] headers,
			String response) {
		String result = null;
		int start = response.indexOf("'");
		// With no opening quote, or none closing it, the whole response is passed on and nothing
		// is cached.
		if (start < 0) {
			callback.onSuccess(0, response);
			return;
		} else {
			int end = response.indexOf("'", start + 1);
			if (end < 0) {
				callback.onSuccess(0, response);
				return;
			} else {
				// For a body like a='x|y'; the result is x|y.
				result = response.substring(start + 1, end);
			}
		}
		// Same key TrainApi.loadStations reads, so a later load can skip the download.
		ToastUtils.putCache("train_station", result);
		callback.onSuccess(0, result);
	}

	@Override
	public void a(int statusCode, Header[] headers,
			String response, Throwable throwable) {
		callback.onFailure(0, response);
	}
}
