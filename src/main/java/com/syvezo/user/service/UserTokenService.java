/*
 * Android service that keeps a server token fresh in a loop: fetch the server timestamp, sign it
 * with the app id to request a token, then wait out the token's lifetime and start again.
 * TimestampCallback and TokenCallback drive the steps and write back into timestamp, tokenValid
 * and handler as package-private fields. The service itself is the Runnable posted on the handler,
 * so every retry and refresh re-enters through run. Bound clients reach it through TokenBinder to
 * read isTokenValid.
 */
package com.syvezo.user.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.syvezo.auth.AuthUtil;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.net.http.model.TokenRequest;
import com.syvezo.common.net.http.model.TokenResponse;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.rest.RestClient;

import org.json.JSONObject;

public class UserTokenService extends Service implements Runnable {

	private static final String TIMESTAMP_KEY = "timestamp";
	private static final String TOKEN_KEY = "token";

	private IBinder binder = new TokenBinder();

	/**
	 * Last server timestamp, set by TimestampCallback just before requestToken signs with it.
	 */
	long timestamp;
	
	boolean tokenValid = false;

	private boolean destroyed = false;

	/**
	 * The no-argument Handler uses the looper of the thread that creates the service, so the
	 * delayed runs execute there.
	 */
	Handler handler = new Handler();
	
	private String appId;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		appId = ToastUtils.getMetaData(WaybookApp.getInstance(), "SYVEZO_APPID", "");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Drops any pending retry or refresh so repeated start commands do not leave two cycles
		// running.
		handler.removeCallbacks(this);
		requestTimestamp();
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// A callback arriving after this can still post run; the flag makes such runs return at
		// once.
		destroyed = true;
		handler.removeCallbacks(this);
		super.onDestroy();
	}
	
	public boolean isTokenValid() {
		return tokenValid;
	}
	
	
	public void requestTimestamp() {
		String url = RestClient.buildUrl(RegionManager.getInstance().getCurrentServer(), TIMESTAMP_KEY);
		RestClient.get(url, new TimestampCallback(this, JSONObject.class));
	}

	public void requestToken() {
		// Stays false for the whole request; only TokenCallback.onSuccess sets it back to true.
		tokenValid = false;
		String url = RestClient.buildUrl(RegionManager.getInstance().getCurrentServer(), TOKEN_KEY);
		String authSign = AuthUtil.getAuthSign(timestamp, appId);
		TokenRequest req = new TokenRequest(appId, timestamp, authSign);
		RestClient.post(url, req, new TokenCallback(this, TokenResponse.class));
	}

	@Override
	public void run() {
		if (destroyed) {
			return;
		}
		requestTimestamp();
	}

	public class TokenBinder extends Binder {
		public UserTokenService getService() {
			return UserTokenService.this;
		}
	}
}
