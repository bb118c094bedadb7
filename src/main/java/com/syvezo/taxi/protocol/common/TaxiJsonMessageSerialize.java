/*
 * Builds a GsonSerializer that knows every taxi protocol message. Its only constructor pairs each
 * short code from TaxiMessageTypeConst with the class for that message, so all the pairs are set
 * up once, when the serializer is built. The pairs cover the error reply, login and logout, hello,
 * info and state queries, driver search, the taxi-call exchange, cancelling, bonuses, transaction
 * reports and queries, and taxi car state and search. TaxiMessageTypeUtil keeps a separate table
 * of names and response flags for the same codes, so a new message has to be added in both places.
 */
package com.syvezo.taxi.protocol.common;

import com.syvezo.rpc.GsonSerializer;
import com.syvezo.taxi.protocol.driver.DriverHello;
import com.syvezo.taxi.protocol.driver.DriverInfoQueryRequest;
import com.syvezo.taxi.protocol.driver.DriverInfoQueryResponse;
import com.syvezo.taxi.protocol.driver.DriverLoginRequest;
import com.syvezo.taxi.protocol.driver.DriverLoginResponse;
import com.syvezo.taxi.protocol.driver.DriverLogout;
import com.syvezo.taxi.protocol.driver.DriverLogoutNotify;
import com.syvezo.taxi.protocol.driver.DriverSearchRequest;
import com.syvezo.taxi.protocol.driver.DriverSearchResponse;
import com.syvezo.taxi.protocol.driver.DriverStateQueryRequest;
import com.syvezo.taxi.protocol.driver.DriverStateQueryResponse;
import com.syvezo.taxi.protocol.passenger.PassengerHello;
import com.syvezo.taxi.protocol.passenger.PassengerInfoQueryRequest;
import com.syvezo.taxi.protocol.passenger.PassengerInfoQueryResponse;
import com.syvezo.taxi.protocol.passenger.PassengerLoginRequest;
import com.syvezo.taxi.protocol.passenger.PassengerLoginResponse;
import com.syvezo.taxi.protocol.passenger.PassengerLogout;
import com.syvezo.taxi.protocol.passenger.PassengerLogoutNotify;
import com.syvezo.taxi.protocol.passenger.PassengerStateQueryRequest;
import com.syvezo.taxi.protocol.passenger.PassengerStateQueryResponse;
import com.syvezo.taxi.protocol.taxicar.TaxiCarSearchRequest;
import com.syvezo.taxi.protocol.taxicar.TaxiCarSearchResponse;
import com.syvezo.taxi.protocol.taxicar.TaxiCarStateReport;
import com.syvezo.taxi.protocol.transaction.DriverTaxiCallAnswer;
import com.syvezo.taxi.protocol.transaction.DriverTaxiCallBonusNotify;
import com.syvezo.taxi.protocol.transaction.DriverTaxiCallNotify;
import com.syvezo.taxi.protocol.transaction.DriverTaxiCallResultNotify;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallBonus;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallCancelRequest;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallCancelResponse;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallRequest;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallResponse;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallResultNotify;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallResultNotifyAck;
import com.syvezo.taxi.protocol.transaction.TaxiPendingTransactionQueryRequest;
import com.syvezo.taxi.protocol.transaction.TaxiPendingTransactionQueryResponse;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionHistoryQueryRequest;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionHistoryQueryResponse;
import com.syvezo.taxi.protocol.transaction.TaxiUsedResultReportRequest;
import com.syvezo.taxi.protocol.transaction.TaxiUsedResultReportResponse;

public class TaxiJsonMessageSerialize extends GsonSerializer {

	public TaxiJsonMessageSerialize() {
		// The parent gets an empty array, and every code-to-class pair comes from the addClassType
		// calls that follow.
		super(new String[0]);

		// Code 0 is paired with TaxiResponseErrorMessage, the only class in this list that comes
		// from this package.
		addClassType(TaxiMessageTypeConst.RESPONSE_ERROR_MESSAGE, TaxiResponseErrorMessage.class);

		// Passenger session messages use codes 1 to 4: the login request and its reply, then
		// logout and the logout notice.
		addClassType(TaxiMessageTypeConst.PASSENGER_LOGIN_REQUEST, PassengerLoginRequest.class);
		addClassType(TaxiMessageTypeConst.PASSENGER_LOGIN_RESPONS, PassengerLoginResponse.class);
		addClassType(TaxiMessageTypeConst.PASSENGER_LOGOUT, PassengerLogout.class);
		addClassType(TaxiMessageTypeConst.PASSENGER_LOGOUT_NOTIFY, PassengerLogoutNotify.class);

		// Driver session messages follow the same pattern as the passenger block, using codes 5 to
		// 8.
		addClassType(TaxiMessageTypeConst.DRIVER_LOGIN_REQUEST, DriverLoginRequest.class);
		addClassType(TaxiMessageTypeConst.DRIVER_LOGIN_RESPONS, DriverLoginResponse.class);
		addClassType(TaxiMessageTypeConst.DRIVER_LOGOUT, DriverLogout.class);
		addClassType(TaxiMessageTypeConst.DRIVER_LOGOUT_NOTIFY, DriverLogoutNotify.class);

		// Hello messages use 9 for passengers and 10 for drivers, and TaxiMessageTypeUtil marks
		// both as requests that need no response.
		addClassType(TaxiMessageTypeConst.PASSENGER_HELLO, PassengerHello.class);
		addClassType(TaxiMessageTypeConst.DRIVER_HELLO, DriverHello.class);

		// Info queries use codes 11 to 14, each request registered next to its response.
		addClassType(TaxiMessageTypeConst.PASSENGER_INFO_QUERY_REQUEST, PassengerInfoQueryRequest.class);
		addClassType(TaxiMessageTypeConst.PASSENGER_INFO_QUERY_RESPONSE, PassengerInfoQueryResponse.class);
		addClassType(TaxiMessageTypeConst.DRIVER_INFO_QUERY_REQUEST, DriverInfoQueryRequest.class);
		addClassType(TaxiMessageTypeConst.DRIVER_INFO_QUERY_RESPONSE, DriverInfoQueryResponse.class);

		// State queries use codes 15 to 18, in the same request-then-response order.
		addClassType(TaxiMessageTypeConst.PASSENGER_STATE_QUERY_REQUEST, PassengerStateQueryRequest.class);
		addClassType(TaxiMessageTypeConst.PASSENGER_STATE_QUERY_RESPONSE, PassengerStateQueryResponse.class);
		addClassType(TaxiMessageTypeConst.DRIVER_STATE_QUERY_REQUEST, DriverStateQueryRequest.class);
		addClassType(TaxiMessageTypeConst.DRIVER_STATE_QUERY_RESPONSE, DriverStateQueryResponse.class);

		// Driver search uses codes 19 and 20.
		addClassType(TaxiMessageTypeConst.DRIVER_SEARCH_REQUEST, DriverSearchRequest.class);
		addClassType(TaxiMessageTypeConst.DRIVER_SEARCH_RESPONSE, DriverSearchResponse.class);

		// The taxi-call exchange uses codes 21 to 27: the passenger's request and response, the
		// driver's notify and answer, then a result notice to each side and the passenger's
		// acknowledgement.
		addClassType(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_REQUEST, PassengerTaxiCallRequest.class);
		addClassType(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_RESPONSE, PassengerTaxiCallResponse.class);
		addClassType(TaxiMessageTypeConst.DRIVER_TAXI_CALL_NOTIFY, DriverTaxiCallNotify.class);
		addClassType(TaxiMessageTypeConst.DRIVER_TAXI_CALL_ANSWER, DriverTaxiCallAnswer.class);
		addClassType(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_RESULT_NOTIFY, PassengerTaxiCallResultNotify.class);
		addClassType(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_RESULT_NOTIFY_ACK, PassengerTaxiCallResultNotifyAck.class);
		addClassType(TaxiMessageTypeConst.DRIVER_TAXI_CALL_RESULT_NOTIFY, DriverTaxiCallResultNotify.class);
		// Cancelling a call uses codes 28 and 29, request and then response.
		addClassType(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_CANCEL_REQUEST, PassengerTaxiCallCancelRequest.class);
		addClassType(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_CANCEL_RESPONSE, PassengerTaxiCallCancelResponse.class);
		// Bonus messages use 30 from the passenger and 31 for the driver notice.
		addClassType(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_BONUS, PassengerTaxiCallBonus.class);
		addClassType(TaxiMessageTypeConst.DRIVER_TAXI_CALL_BONUS_NOTIFY, DriverTaxiCallBonusNotify.class);

		// Codes 32 to 37 cover used-result reports, pending-transaction queries and
		// transaction-history queries, each request followed by its response.
		addClassType(TaxiMessageTypeConst.TAXI_USED_RESULT_REPORT_REQUEST, TaxiUsedResultReportRequest.class);
		addClassType(TaxiMessageTypeConst.TAXI_USED_RESULT_REPORT_RESPONSE, TaxiUsedResultReportResponse.class);
		addClassType(TaxiMessageTypeConst.TAXI_PENDING_TRANSACTION_QUERY_REQUEST,
				TaxiPendingTransactionQueryRequest.class);
		addClassType(TaxiMessageTypeConst.TAXI_PENDING_TRANSACTION_QUERY_RESPONSE,
				TaxiPendingTransactionQueryResponse.class);
		addClassType(TaxiMessageTypeConst.TAXI_TRANSACTION_HISTORY_QUERY_REQUEST,
				TaxiTransactionHistoryQueryRequest.class);
		addClassType(TaxiMessageTypeConst.TAXI_TRANSACTION_HISTORY_QUERY_RESPONSE,
				TaxiTransactionHistoryQueryResponse.class);

		// Taxi car codes start at 50, and no class in this list is registered for 38 to 49.
		addClassType(TaxiMessageTypeConst.TAXI_CAR_STATE_REPORT, TaxiCarStateReport.class);
		addClassType(TaxiMessageTypeConst.TAXI_CAR_SEARCH_REQUEST, TaxiCarSearchRequest.class);
		addClassType(TaxiMessageTypeConst.TAXI_CAR_SEARCH_RESPONSE, TaxiCarSearchResponse.class);

	}

}
