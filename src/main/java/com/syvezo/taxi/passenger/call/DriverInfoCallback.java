/*
 * Relays a driver info query to the caller's ResultCallback. On a server error the caller gets its
 * code and description, on success 0 with the DriverInfoQueryResponse, and on a transport failure
 * -1 with the timeout type name.
 */
package com.syvezo.taxi.passenger.call;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.rpc.Envelope;
import com.syvezo.rpc.ResponseCallback;
import com.syvezo.rpc.TimeoutType;
import com.syvezo.taxi.protocol.common.TaxiResponseErrorMessage;
import com.syvezo.taxi.protocol.driver.DriverInfoQueryResponse;

class DriverInfoCallback implements ResponseCallback {
	final PassengerSession session;
	private final ResultCallback callback;

	DriverInfoCallback(PassengerSession session, ResultCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	@Override
	public void onResponse(Envelope envelope, Object response) {
		if (response.getClass() == TaxiResponseErrorMessage.class) {
			TaxiResponseErrorMessage error = (TaxiResponseErrorMessage) response;
			callback.onResult(error.getCode(), error.getDescription());
		} else {
			DriverInfoQueryResponse info = (DriverInfoQueryResponse) response;
			// Also prints the driver's info as JSON to standard output before handing it on.
			System.out.println(String.format("Driver %s info=%s", info.getUserName(), session.gson.toJson(info)));
			callback.onResult(0, info);
		}
	}

	@Override
	public void onError(Envelope envelope, TimeoutType timeoutType) {
		callback.onResult(-1, timeoutType.toString());
	}
}
