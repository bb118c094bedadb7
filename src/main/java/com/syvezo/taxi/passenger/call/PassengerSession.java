/*
 * Client-side passenger session that talks to the taxi server over one RpcEndpoint: it logs in and
 * out, sends heartbeats, searches and queries drivers, places, cancels and tips taxi calls, and
 * reports ride results. Most requests go out asynchronously with a callback object that writes
 * into this session's package-private fields (sid, transactionId, callRequest, heartbeatTask) and
 * then calls notifyStateChanged or notifyCallStateChanged. Server-initiated logout and call result
 * messages arrive through handle. The sid is the login gate, and most service methods do nothing
 * while it is null. The expected order is create, start, add listeners, login, service calls, then
 * stop.
 */
package com.syvezo.taxi.passenger.call;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.rpc.MessageHandler;
import com.syvezo.rpc.Request;
import com.syvezo.rpc.RpcEndpoint;
import com.syvezo.taxi.passenger.entity.PassengerProfile;
import com.syvezo.taxi.protocol.common.TaxiJsonMessageSerialize;
import com.syvezo.taxi.protocol.common.TaxiMessageTypeConst;
import com.syvezo.taxi.protocol.common.TaxiMessageTypeUtil;
import com.syvezo.taxi.protocol.driver.DriverInfoQueryRequest;
import com.syvezo.taxi.protocol.driver.DriverSearchRequest;
import com.syvezo.taxi.protocol.driver.DriverStateQueryRequest;
import com.syvezo.taxi.protocol.passenger.PassengerHello;
import com.syvezo.taxi.protocol.passenger.PassengerLoginRequest;
import com.syvezo.taxi.protocol.passenger.PassengerLogout;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallBonus;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallCancelRequest;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallRequest;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallResultNotify;
import com.syvezo.taxi.protocol.transaction.PassengerTaxiCallResultNotifyAck;
import com.syvezo.taxi.protocol.transaction.TaxiPendingTransactionQueryRequest;
import com.syvezo.taxi.protocol.transaction.TaxiPendingTransactionQueryResponse;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionHistoryQueryRequest;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionInfo;
import com.syvezo.taxi.protocol.transaction.TaxiUsedResultReportRequest;

import java.net.InetSocketAddress;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PassengerSession implements MessageHandler {
	final static Logger log = LoggerFactory.getLogger(PassengerSession.class);
	/**
	 * The profile fills the login request and supplies the user name used in every log line.
	 */
	PassengerProfile profile;
	/**
	 * Shared with the callbacks, which use it only to render messages as JSON for logs and console
	 * output.
	 */
	Gson gson;
	/**
	 * Session id from a successful login. Null means logged out, and most requests check it before
	 * sending.
	 */
	String sid;
	private SessionState state;
	private List<StateListener> stateListeners;
	private TaxiCallState callState;
	private List<CallStateListener> callStateListeners;
	/**
	 * The pending call request. While it is non-null callTaxi is ignored, until the call request
	 * fails, is cancelled, or a result notify for the current transaction arrives.
	 */
	PassengerTaxiCallRequest callRequest;
	/**
	 * Id of the latest call, set from the call response. It starts empty, and cancelTaxi and
	 * sendBonus do nothing while it is empty.
	 */
	String transactionId;
	/**
	 * Driver who accepted the current call. It is set from a result notify and reset to empty by
	 * callTaxi.
	 */
	private String driverId;
	/**
	 * Heartbeat task scheduled by LoginCallback. It is replaced on each successful login and
	 * cancelled by stop().
	 */
	TimerTask heartbeatTask;
	/**
	 * Assigned in start() and null before it, so scheduling heartbeats and stop() both depend on
	 * start() having run.
	 */
	Timer timer;
	private LocationService locator;
	private InetSocketAddress serverAddress;
	private RpcEndpoint connection;

	/**
	 * The shared instance: create() replaces it on every call, and getInstance() returns null
	 * before the first create().
	 */
	private static PassengerSession instance;

	private PassengerSession(PassengerProfile profile) {
		sid = null;
		this.state = SessionState.Idle;
		this.stateListeners = new LinkedList<StateListener>();
		this.callRequest = null;
		this.transactionId = "";
		this.driverId = "";
		this.callState = TaxiCallState.Idle;
		this.callStateListeners = new LinkedList<CallStateListener>();
		this.gson = new Gson();
		this.locator = LocationService.getInstance();
		this.profile = profile;
		// Host and port are read from ServerConfig once, when the session is built.
		serverAddress = new InetSocketAddress(ServerConfig.INSTANCE.getServerHost(), ServerConfig.INSTANCE.getServerPort());
		TaxiJsonMessageSerialize serialize = new TaxiJsonMessageSerialize();
		connection = new RpcEndpoint(0, serialize, ServerConfig.INSTANCE.getRequestTimeout(),
				ServerConfig.INSTANCE.getSendPolicy(), ServerConfig.INSTANCE.getHeartbeatTimeout());
		// Registers this session to receive server-initiated requests through handle.
		connection.addHandler(this, this);
	}

	/**
	 * Each call builds a new session with its own endpoint and makes it the one getInstance()
	 * returns.
	 */
	public static PassengerSession create(PassengerProfile profile) {
		instance = new PassengerSession(profile);
		return instance;
	}

	public static PassengerSession getInstance() {
		return instance;
	}

	@Override
	public boolean handle(Object client, Request request) {
		boolean bProcess = true;
		log.info(
				"Passenger Receive Request Message[{}]:{}",
				TaxiMessageTypeUtil.getMessageDescription(request.getTypeId()),
				gson.toJson(request.getBody()));
		// Only the two type ids below are acted on. Any other message is logged and reported as
		// unhandled by returning false.
		switch (request.getTypeId()) {
		case 4: // logout notify
			log.warn("Passenger {} logout by server", profile.getUserName());
			// A server-side logout clears the sid and returns to Idle, while a client logout ends
			// in End through LogoutCallback.
			sid = null;
			notifyStateChanged(SessionState.Idle, AccountEvent.LogoutNotify);
			break;
		case 25: // taxi call result notify
			onCallResultNotify(request);
			break;
		default:
			log.info("No Process Request Message:{}",
					gson.toJson(request.getBody()));
			bProcess = false;
			break;
		}
		return bProcess;
	}

	public void start() throws Exception {
		connection.start();
		// The timer serves only the heartbeat, and each start() creates a new one.
		timer = new Timer();
	}

	public void stop() throws InterruptedException {
		connection.stop();
		if (heartbeatTask != null) {
			heartbeatTask.cancel();
		}
		// Needs start() to have run first, since timer is assigned only there.
		timer.cancel();
	}

	public PassengerProfile getProfile() {
		return profile;
	}

	public String getSid() {
		return sid;
	}

	public String getDriverId() {
		return driverId;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public SessionState getState() {
		return state;
	}

	public void notifyStateChanged(SessionState state, AccountEvent event) {
		// The state is stored before listeners run, so getState() inside a listener already
		// returns the new value. Listeners run in the order they were added, on the thread that
		// called this method.
		this.state = state;
		for (StateListener l : stateListeners) {
			l.onStateChanged(state, event);
		}
	}

	public TaxiCallState getCallState() {
		return callState;
	}

	public void notifyCallStateChanged(TaxiCallState state, CallEvent event) {
		// The call state is stored first, then every call state listener is told, in the order
		// added.
		this.callState = state;
		for (CallStateListener l : callStateListeners) {
			l.onCallStateChanged(state, event);
		}
	}

	public void resetCallState() {
		// Returns call state to Idle without telling listeners and without clearing callRequest or
		// transactionId.
		this.callState = TaxiCallState.Idle;
	}

	// 状态变迁监听器,状态变迁通知listener
	public void addStateListener(StateListener listener) {
		this.stateListeners.add(listener);
	}

	public void removeStateListener(StateListener listener) {
		this.stateListeners.remove(listener);
	}

	public void addCallStateListener(CallStateListener listener) {
		this.callStateListeners.add(listener);
	}

	public void removeCallStateListener(CallStateListener listener) {
		this.callStateListeners.remove(listener);
	}

	// basic request, service method
	public void login() {
		// Ignored while a sid is held, so logging in again needs a logout or a server logout
		// first. Listeners hear Login before the request goes out, and LoginCallback then moves
		// the session to Active or Idle.
		if (this.sid == null) {
			notifyStateChanged(SessionState.Login, AccountEvent.Login);
			PassengerLoginRequest request = new PassengerLoginRequest();
			request.setPassengerId(this.profile.getUserId());
			request.setAreaCode(this.profile.getCityCode());
			request.setName(this.profile.getUserName());
			request.setNickName(this.profile.getRemark());
			request.setSex(this.profile.isMale());
			request.setPhone(this.profile.getCellphone());
			request.setEmail(this.profile.getNickname());
			request.setPortraitUrl(this.profile.getAvatarUrl());
			connection.sendAsync(serverAddress, TaxiMessageTypeConst.PASSENGER_LOGIN_REQUEST,
					request, true, new LoginCallback(this));
		}
	}

	public void sendHeartbeat() {
		if (this.sid != null) {
			// With no known location no heartbeat goes out, and the timer simply tries again on
			// the next period.
			BDLocation location = locator.getLastLocation();
			if (location != null) {
				PassengerHello hello = new PassengerHello();
				hello.setSid(this.sid);
				hello.setAddr(location.getAddrStr());
				hello.setLng(location.getLongitude());
				hello.setLat(location.getLatitude());
				// Sent with send and no response callback, unlike most requests here.
				connection.send(serverAddress, TaxiMessageTypeConst.PASSENGER_HELLO, hello);
			}
		}
	}

	public void logout() {
		if (this.sid != null) {
			// Listeners hear Logout before the request is sent. The sid is cleared only when
			// LogoutCallback gets a reply.
			notifyStateChanged(SessionState.Logout, AccountEvent.Logout);
			PassengerLogout request = new PassengerLogout();
			request.setSid(this.sid);
			connection.sendAsync(serverAddress, TaxiMessageTypeConst.PASSENGER_LOGOUT,
					request, false, new LogoutCallback(this));
		}
	}

	// service method (search)
	public void searchTaxi(double lat, double lng, int radius, int retnum, ResultCallback callback) {
		// Nothing is sent while logged out, and the callback is then never called.
		if (this.sid != null) {
			DriverSearchRequest request = new DriverSearchRequest();
			request.setSid(this.sid);
			request.setLat(lat);
			request.setLng(lng);
			request.setRadius(radius);
			request.setRetnum(retnum);
			connection.sendAsync(serverAddress, TaxiMessageTypeConst.DRIVER_SEARCH_REQUEST,
					request, true, new DriverSearchCallback(this, callback));
		}
	}

	// service method (calling)    
	public void callTaxi(boolean appointment, Double onLng, Double onLat,
			String onAddr, Double offLng, Double offLat, String offAddr,
			Date apptime, int bonus) {
		// Ignored while logged out or while a call is pending, and no event reaches listeners in
		// either case.
		if (this.sid != null && this.callRequest == null) {
			// Listeners see RequestToDriver before sending. TaxiCallCallback later moves the call
			// to WaitDriverAnswer, or back to Idle on failure.
			notifyCallStateChanged(TaxiCallState.RequestToDriver, CallEvent.CallTaxi);
			// Clears the driver from any earlier call, so getDriverId() is empty until a new
			// driver answers.
			this.driverId = "";
			this.callRequest = new PassengerTaxiCallRequest();
			this.callRequest.setSid(this.sid);
			this.callRequest.setAreaCode(this.profile.getCityCode());
			this.callRequest.setAppointment(appointment);
			this.callRequest.setApptime(apptime);
			this.callRequest.setOnaddr(onAddr);
			this.callRequest.setOnlng(onLng);
			this.callRequest.setOnlat(onLat);
			this.callRequest.setOffaddr(offAddr);
			this.callRequest.setOfflng(offLng);
			this.callRequest.setOfflat(offLat);
			// The bonus is narrowed to short, so values outside -32768..32767 wrap: 40000 becomes
			// -25536.
			this.callRequest.setBonus((short) bonus);
			this.callRequest.setShare(false);
			this.callRequest.setVoiceid("");
			connection.sendAsync(serverAddress, TaxiMessageTypeConst.PASSENGER_TAXI_CALL_REQUEST,
					callRequest, true, new TaxiCallCallback(this));
		}
	}

	public void cancelTaxi() {
		// Needs a transaction id from a successful call response. callRequest is cleared at once,
		// so a new callTaxi is allowed even before the cancel reply arrives.
		if (this.sid != null && this.transactionId.length() >= 1) {
			this.callRequest = null;
			notifyCallStateChanged(TaxiCallState.CancelCallTaxi, CallEvent.CancelTaxi);
			PassengerTaxiCallCancelRequest request = new PassengerTaxiCallCancelRequest();
			request.setSid(this.sid);
			request.setTransactionId(this.transactionId);
			connection.sendAsync(serverAddress, TaxiMessageTypeConst.PASSENGER_TAXI_CALL_CANCEL_REQUEST,
					request, true, new CancelCallback(this));
		}
	}

	// notify handle (call res)
	public void onCallResultNotify(Request netRequest) {
		PassengerTaxiCallResultNotify request = (PassengerTaxiCallResultNotify) netRequest.getBody();
		// Notifies for any transaction other than the current one are ignored. The match ignores
		// case.
		if (this.transactionId.compareToIgnoreCase(request.getTransactionId()) == 0) {
			log.info("Passenger {} taxi call result notify:{}",
					profile.getUserName(), gson.toJson(request));
			callRequest = null;
			// A result of 2 is reported as NoDriverAnswer and 0 as DriverAnswer. Any other value
			// clears callRequest but leaves call state unchanged.
			if (request.getResult().byteValue() == 2) {
				notifyCallStateChanged(TaxiCallState.DealOk, CallEvent.NoDriverAnswer);
			} else if (request.getResult().byteValue() == 0) {
				driverId = request.getDriverId();
				notifyCallStateChanged(TaxiCallState.WaitPassengerAck, CallEvent.DriverAnswer);
				
				// The acknowledgement carries the answering driver's id back to the server.
				// CallAckCallback then moves the call to DealOk.
				PassengerTaxiCallResultNotifyAck ack = new PassengerTaxiCallResultNotifyAck();
				ack.setSid(sid);
				ack.setTransactionId(transactionId);
				ack.setDriverId(request.getDriverId());
				connection.sendAsync(serverAddress, TaxiMessageTypeConst.PASSENGER_TAXI_CALL_RESULT_NOTIFY_ACK,
						ack, false, new CallAckCallback(this));
			}
		}
	}

	// service method (apprise)
	public void reportTaxiUsedResult(String transactionId, int taxiUsedResult, ResultCallback callback) {
		// Uses the transaction id passed in, not the session's current one, so an earlier ride can
		// be reported. Nothing is sent while logged out or when the id is null or empty.
		if (this.sid != null && !TextUtils.isEmpty(transactionId)) {
			TaxiUsedResultReportRequest request = new TaxiUsedResultReportRequest();
			request.setSid(this.sid);
			request.setUid(this.profile.getUserId());
			request.setWho(true);
			request.setTransactionId(transactionId);
			request.setResult(taxiUsedResult);
			connection.sendAsync(serverAddress, TaxiMessageTypeConst.TAXI_USED_RESULT_REPORT_REQUEST,
					request, true, new RateResultCallback(this, callback));
		}
	}

	// service method (bonus)
	public void sendBonus(int bonus) {
		// Uses sendSync on the calling thread. Any exception is only logged, so the caller gets no
		// sign of failure.
		if (this.sid != null && this.transactionId.length() != 0) {
			PassengerTaxiCallBonus request = new PassengerTaxiCallBonus();
			request.setSid(this.sid);
			request.setTransactionId(this.transactionId);
			request.setBonus((short) bonus);
			try {
				connection.sendSync(serverAddress, TaxiMessageTypeConst.PASSENGER_TAXI_CALL_BONUS,
						request, false);
			} catch (Exception e) {
				log.error("Passenger bonus failure:{}", e.getMessage());
			}
		}
	}

	// service method (query driver info|state)
	public void queryDriverInfo(String driverId, ResultCallback callback) {
		// Works without login, because the request carries the fixed sid "0" and not the session's
		// sid. A null or empty driver id sends nothing and the callback is never called.
		if (!TextUtils.isEmpty(driverId)) {
			DriverInfoQueryRequest request = new DriverInfoQueryRequest();
			request.setSid("0");
			request.setDriverId(driverId);
			connection.sendAsync(serverAddress, TaxiMessageTypeConst.DRIVER_INFO_QUERY_REQUEST,
					request, true, new DriverInfoCallback(this, callback));
		}
	}

	/**
	 * Follows the same rules as queryDriverInfo: the fixed sid "0", and nothing is sent for a null
	 * or empty id.
	 */
	public void queryDriverState(String driverId, ResultCallback callback) {
		if (!TextUtils.isEmpty(driverId)) {
			DriverStateQueryRequest request = new DriverStateQueryRequest();
			request.setSid("0");
			request.setDriverId(driverId);
			connection.sendAsync(serverAddress, TaxiMessageTypeConst.DRIVER_STATE_QUERY_REQUEST,
					request, true, new DriverStateCallback(this, callback));
		}
	}

	// service method (transaction)
	public void queryActiveAppointCalls() {
		if (sid != null) {
			TaxiPendingTransactionQueryRequest request = new TaxiPendingTransactionQueryRequest();
			request.setSid(sid);
			try {
				// Waits on sendSync, then prints each pending transaction to standard output,
				// numbered from 1. Nothing is returned to the caller, and any exception, including
				// a response of another type, is only logged.
				TaxiPendingTransactionQueryResponse response = 
						(TaxiPendingTransactionQueryResponse) connection.sendSync(serverAddress, TaxiMessageTypeConst.TAXI_PENDING_TRANSACTION_QUERY_REQUEST,
								request, true);
				List<TaxiTransactionInfo> appoints = response.getResult();
				if (appoints.size() != 0) {
					int i = 0;
					for (TaxiTransactionInfo item : appoints) {
						i++;
						System.out.println(String.format("Passenger %s appoint call[%d] = %s",profile.getUserName(), i, gson.toJson(item)));
					}
				} else {
					System.out.println(String.format("Passenger %s no active appoint call",	profile.getUserName()));
				}
			} catch (Exception e) {
				log.error("Passenger {} query active appoint call failure:{}", profile.getUserName(), e.getMessage());
			}
		}
	}

	public void queryTransactionHistory(Date beginDate, int count, ResultCallback callback) {
		// Sent even when logged out, using sid "0" and the profile's user id. beginDate and count
		// are passed through unchecked.
		TaxiTransactionHistoryQueryRequest request = new TaxiTransactionHistoryQueryRequest();
		request.setSid("0");
		request.setUid(this.profile.getUserId());
		request.setPassenger(true);
		request.setBeginDate(beginDate);
		request.setCount(count);
		connection.sendAsync(serverAddress, TaxiMessageTypeConst.TAXI_TRANSACTION_HISTORY_QUERY_REQUEST,
				request, true, new HistoryQueryCallback(this, callback));
	}

	/**
	 * Receives each session state change together with the account event that caused it.
	 */
	public interface StateListener {
		public void onStateChanged(SessionState state, AccountEvent event);
	}

	/**
	 * Receives each call state change together with the call event that caused it.
	 */
	public interface CallStateListener {
		public void onCallStateChanged(TaxiCallState state, CallEvent event);
	}
}
