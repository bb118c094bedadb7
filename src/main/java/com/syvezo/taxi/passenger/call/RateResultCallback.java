/*
 * Delivers the server's reply to a ride result report to the caller's ResultCallback and logs each
 * outcome. On a server error the caller gets its code and description, on success 0 with the
 * response's result, and when the request fails -1 with the timeout type name.
 */
package com.syvezo.taxi.passenger.call;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.rpc.Envelope;
import com.syvezo.rpc.ResponseCallback;
import com.syvezo.rpc.TimeoutType;
import com.syvezo.taxi.protocol.common.TaxiResponseErrorMessage;
import com.syvezo.taxi.protocol.transaction.TaxiUsedResultReportResponse;

class RateResultCallback implements ResponseCallback {
	final PassengerSession session;
	private final ResultCallback callback;

	RateResultCallback(PassengerSession session, ResultCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	@Override
	public void onResponse(Envelope envelope, Object response) {
		// An error reply is detected by exact class match before any cast, so the cast below only
		// sees a non-error reply.
		if (response.getClass() == TaxiResponseErrorMessage.class) {
			PassengerSession.log.info("Passenger {} rate result response error:{}",	session.profile.getUserName(), session.gson.toJson(response));
			TaxiResponseErrorMessage error = (TaxiResponseErrorMessage) response;
			callback.onResult(error.getCode(), error.getDescription());
		} else {
			PassengerSession.log.info("Passenger {} rate result response success:{}",   session.profile.getUserName(), session.gson.toJson(response));
			TaxiUsedResultReportResponse rsp = (TaxiUsedResultReportResponse) response;
			// The caller receives only getResult() from the response.
			callback.onResult(0, rsp.getResult());
		}
	}

	@Override
	public void onError(Envelope envelope, TimeoutType timeoutType) {
		PassengerSession.log.info("Passenger {} rate failure:{}",session.profile.getUserName(), timeoutType.toString());
		// The same -1 code as the query callbacks, with the timeout type name as the payload.
		callback.onResult(-1, timeoutType.toString());
	}
}
