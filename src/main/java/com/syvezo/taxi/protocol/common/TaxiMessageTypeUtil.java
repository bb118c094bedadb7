/*
 * Keeps a table that records, for each message code, whether it is a request, whether it needs a
 * response and a printable name, and answers lookups against that table. getMessageDescription and
 * isNeedResponse both walk the array in order and use the first entry whose code matches. An
 * unknown code falls back to a fixed name or to false. The array is public and its entries have
 * setters, and each lookup reads the table at call time, so any change shows up in later calls.
 */
package com.syvezo.taxi.protocol.common;

/**
 * 消息类型编码辅助类
 */
public class TaxiMessageTypeUtil {

	/**
	 * Holds one entry per code in TaxiMessageTypeConst, in code order. The arguments are the code,
	 * the request flag, the needs-response flag and the name. Responses, notices and the
	 * acknowledgement are marked as neither a request nor needing a response.
	 */
	public static MessageDescription[] MessageDescriptions =

	{
			new MessageDescription(TaxiMessageTypeConst.RESPONSE_ERROR_MESSAGE, false, false, "RESPONSE_ERROR_MESSAGE"),

			new MessageDescription(TaxiMessageTypeConst.PASSENGER_LOGIN_REQUEST, true, true,
					"PASSENGER_LOGIN_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.PASSENGER_LOGIN_RESPONS, false, false,
					"PASSENGER_LOGIN_RESPONS"),
			new MessageDescription(TaxiMessageTypeConst.PASSENGER_LOGOUT, true, false, "PASSENGER_LOGOUT"),
			new MessageDescription(TaxiMessageTypeConst.PASSENGER_LOGOUT_NOTIFY, false, false,
					"PASSENGER_LOGOUT_NOTIFY"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_LOGIN_REQUEST, true, true, "DRIVER_LOGIN_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_LOGIN_RESPONS, false, false, "DRIVER_LOGIN_RESPONS"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_LOGOUT, true, false, "DRIVER_LOGOUT"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_LOGOUT_NOTIFY, false, false, "DRIVER_LOGOUT_NOTIFY"),

			new MessageDescription(TaxiMessageTypeConst.PASSENGER_HELLO, true, false, "PASSENGER_HELLO"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_HELLO, true, false, "DRIVER_HELLO"),

			new MessageDescription(TaxiMessageTypeConst.PASSENGER_INFO_QUERY_REQUEST, true, true,
					"PASSENGER_INFO_QUERY_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.PASSENGER_INFO_QUERY_RESPONSE, false, false,
					"PASSENGER_INFO_QUERY_RESPONS"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_INFO_QUERY_REQUEST, true, true,
					"DRIVER_INFO_QUERY_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_INFO_QUERY_RESPONSE, false, false,
					"DRIVER_INFO_QUERY_RESPONSE"),

			new MessageDescription(TaxiMessageTypeConst.PASSENGER_STATE_QUERY_REQUEST, true, true,
					"PASSENGER_STATE_QUERY_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.PASSENGER_STATE_QUERY_RESPONSE, false, false,
					"PASSENGER_STATE_QUERY_RESPONSE"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_STATE_QUERY_REQUEST, true, true,
					"DRIVER_STATE_QUERY_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_STATE_QUERY_RESPONSE, false, false,
					"DRIVER_STATE_QUERY_RESPONSE"),

			new MessageDescription(TaxiMessageTypeConst.DRIVER_SEARCH_REQUEST, true, true, "DRIVER_SEARCH_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_SEARCH_RESPONSE, false, false, "DRIVER_SEARCH_RESPONSE"),

			new MessageDescription(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_REQUEST, true, true,
					"PASSENGER_TAXI_CALL_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_RESPONSE, false, false,
					"PASSENGER_TAXI_CALL_RESPONSE"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_TAXI_CALL_NOTIFY, false, false,
					"DRIVER_TAXI_CALL_NOTIFY"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_TAXI_CALL_ANSWER, true, false,
					"DRIVER_TAXI_CALL_ANSWER"),
			new MessageDescription(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_RESULT_NOTIFY, false, false,
					"PASSENGER_TAXI_CALL_RESULT_NOTIY"),
			new MessageDescription(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_RESULT_NOTIFY_ACK, false, false,
					"PASSENGER_TAXI_CALL_RESULT_NOTIY_ACK"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_TAXI_CALL_RESULT_NOTIFY, false, false,
					"DRIVER_TAXI_CALL_RESULT_NOTIY"),
			new MessageDescription(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_CANCEL_REQUEST, true, true,
					"PASSENGER_TAXI_CALL_CANCEL_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_CANCEL_RESPONSE, false, false,
					"PASSENGER_TAXI_CALL_CANCEL_RESPONSE"),

			new MessageDescription(TaxiMessageTypeConst.PASSENGER_TAXI_CALL_BONUS, true, false,
					"PASSENGER_TAXI_CALL_BONUS"),
			new MessageDescription(TaxiMessageTypeConst.DRIVER_TAXI_CALL_BONUS_NOTIFY, false, false,
					"DRIVER_TAXI_CALL_BONUS_NOTIFY"),

			new MessageDescription(TaxiMessageTypeConst.TAXI_USED_RESULT_REPORT_REQUEST, true, true,
					"TAXI_USED_RESULT_REPORT_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.TAXI_USED_RESULT_REPORT_RESPONSE, false, false,
					"TAXI_USED_RESULT_REPORT_RESPONSE"),

			new MessageDescription(TaxiMessageTypeConst.TAXI_PENDING_TRANSACTION_QUERY_REQUEST, true, true,
					"TAXI_PENDING_TRANSACTION_QUERY_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.TAXI_PENDING_TRANSACTION_QUERY_RESPONSE, false, false,
					"TAXI_PENDING_TRANSACTION_QUERY_RESPONSE"),

			new MessageDescription(TaxiMessageTypeConst.TAXI_TRANSACTION_HISTORY_QUERY_REQUEST, true, true,
					"TAXI_TRANSACTION_HISTORY_QUERY_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.TAXI_TRANSACTION_HISTORY_QUERY_RESPONSE, false, false,
					"TAXI_TRANSACTION_HISTORY_QUERY_RESPONSE"),

			new MessageDescription(TaxiMessageTypeConst.TAXI_CAR_STATE_REPORT, true, false, "TAXI_CAR_STATE_REPORT"),
			new MessageDescription(TaxiMessageTypeConst.TAXI_CAR_SEARCH_REQUEST, true, true, "TAXI_CAR_SEARCH_REQUEST"),
			new MessageDescription(TaxiMessageTypeConst.TAXI_CAR_SEARCH_RESPONSE, false, false, "TAXI_CAR_SEARCH_RESPONSE")

	};

	/**
	 * Scans the table in order and returns the stored name of the first match; for code 21 that is
	 * "PASSENGER_TAXI_CALL_REQUEST".
	 */
	public static String getMessageDescription(short code) {
		for (MessageDescription description : MessageDescriptions) {
			if (description.getCode() == code) {
				return description.getDesc();
			}
		}
		// A code with no entry, such as 40, gets this fixed name rather than null.
		return "UNKOWN_MESSAGE";
	}

	/**
	 * Returns true only when the first entry with this code has its needs-response flag set: 21
	 * gives true, 9 gives false, and 40, which has no entry, also gives false.
	 */
	public static boolean isNeedResponse(short code) {
		boolean ret = false;
		for (MessageDescription description : MessageDescriptions) {
			if (description.getCode() == code) {
				ret = description.isNeedresponse();
				// Stopping at the first match means a duplicated code resolves to the same entry
				// that getMessageDescription uses.
				break;
			}
		}
		return ret;
	}

	/**
	 * A plain holder with every field settable. The request flag is stored, but the two lookups
	 * above read only code, needresponse and desc.
	 */
	public static class MessageDescription {
		private short code;
		private boolean request;
		private boolean needresponse;
		private String desc;

		/**
		 * Stores the four values as given, with no checks, so desc may be any string, including
		 * null.
		 */
		public MessageDescription(short code, boolean request, boolean needresponse, String desc) {
			this.code = code;
			this.request = request;
			this.needresponse = needresponse;
			this.desc = desc;
		}

		/**
		 * @return the code
		 */
		public short getCode() {
			return code;
		}

		/**
		 * @param code the code to set
		 */
		public void setCode(byte code) {
			this.code = code;
		}

		/**
		 * @return the request
		 */
		public boolean isRequest() {
			return request;
		}

		/**
		 * @param request the request to set
		 */
		public void setRequest(boolean request) {
			this.request = request;
		}

		/**
		 * @return the needresponse
		 */
		public boolean isNeedresponse() {
			return needresponse;
		}

		/**
		 * @param needresponse the needresponse to set
		 */
		public void setNeedresponse(boolean needresponse) {
			this.needresponse = needresponse;
		}

		/**
		 * @return the desc
		 */
		public String getDesc() {
			return desc;
		}

		/**
		 * @param desc the desc to set
		 */
		public void setDesc(String desc) {
			this.desc = desc;
		}

	}
}
