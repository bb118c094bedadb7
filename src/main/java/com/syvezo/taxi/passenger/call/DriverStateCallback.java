/*
 * Relays a driver state query to the caller's ResultCallback. On a server error the caller gets
 * its code and description, on success 0 with the whole DriverStateQueryResponse, and when the
 * request times out or fails -1 with the timeout type name.
 */
package com.syvezo.taxi.passenger.call;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.rpc.Envelope;
import com.syvezo.rpc.ResponseCallback;
import com.syvezo.rpc.TimeoutType;
import com.syvezo.taxi.protocol.common.TaxiResponseErrorMessage;
import com.syvezo.taxi.protocol.driver.DriverStateQueryResponse;

class DriverStateCallback implements ResponseCallback {
	final PassengerSession session;
	private final ResultCallback callback;

	DriverStateCallback(PassengerSession session, ResultCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	@Override
	public void onResponse(Envelope envelope, Object response) {
		if (response.getClass() == TaxiResponseErrorMessage.class) {
			TaxiResponseErrorMessage error = (TaxiResponseErrorMessage) response;
			callback.onResult(error.getCode(), error.getDescription());
		} else {
			DriverStateQueryResponse drvStaRsp = (DriverStateQueryResponse) response;
			// Prints the driver id and the state as JSON to standard output before passing the
			// response on.
			System.out.println(String.format("Driver %s state=%s",
					drvStaRsp.getDriverId(), session.gson.toJson(drvStaRsp)));
			callback.onResult(0, drvStaRsp);
		}
	}

	@Override
	public void onError(Envelope envelope, TimeoutType timeoutType) {
		callback.onResult(-1, timeoutType.toString());
	}
}
