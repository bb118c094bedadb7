/*
 * Relays a driver search to the caller's ResultCallback with the same code scheme as the other
 * query callbacks. On a server error the caller gets its code and description, on success 0 with
 * the found drivers, and on a failed request -1 with the timeout type name.
 */
package com.syvezo.taxi.passenger.call;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.rpc.Envelope;
import com.syvezo.rpc.ResponseCallback;
import com.syvezo.rpc.TimeoutType;
import com.syvezo.taxi.protocol.common.TaxiResponseErrorMessage;
import com.syvezo.taxi.protocol.driver.DriverSearchResponse;

class DriverSearchCallback implements ResponseCallback {
	final PassengerSession session;
	private final ResultCallback callback;

	DriverSearchCallback(PassengerSession session, ResultCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	@Override
	public void onResponse(Envelope envelope, Object response) {
		if (response.getClass() == TaxiResponseErrorMessage.class) {
			TaxiResponseErrorMessage error = (TaxiResponseErrorMessage) response;
			callback.onResult(error.getCode(), error.getDescription());
		} else {
			DriverSearchResponse drvSchRsp = (DriverSearchResponse) response;
			// Only the driver list from the response reaches the caller, not the response object
			// itself.
			callback.onResult(0, drvSchRsp.getDrivers());
		}
	}

	@Override
	public void onError(Envelope envelope, TimeoutType timeoutType) {
		callback.onResult(-1, timeoutType.toString());
	}
}
