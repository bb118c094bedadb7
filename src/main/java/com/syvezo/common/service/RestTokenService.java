/*
 * Started service that keeps a token for the current region's server. It fetches the server
 * timestamp, signs it with the app id from meta-data, posts both to get a token and hands the
 * token to ApiClient. Each step's callback starts the next one, and the handler schedules run(),
 * which restarts the chain either before the token expires or after a failure. Bound clients reach
 * the instance through LocalBinder to check isTokenValid.
 */
package com.syvezo.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.syvezo.auth.AuthUtil;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.net.http.ApiClient;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.net.http.model.TokenRequest;
import com.syvezo.common.net.http.model.TokenResponse;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ToastUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 区域服务器令牌服务: 取服务器时间戳并签名换取令牌, 供ApiClient的请求使用; 令牌到期前5秒刷新, 失败时2秒后重试.
 */
public class RestTokenService extends Service implements Runnable {

	private static final String TIMESTAMP_KEY = "timestamp";
	private static final String TOKEN_KEY = "token";

	private IBinder binder = new LocalBinder();

	/**
	 * Server time from the last timestamp reply; requestToken signs this value, so it must run
	 * after a timestamp has arrived.
	 */
	long timestamp;

	/**
	 * False from the start of each token request until a token is stored; volatile for readers on
	 * other threads.
	 */
	volatile boolean tokenValid = false;

	/**
	 * Created along with the service on the main thread, so run() executes on that thread.
	 */
	Handler handler = new Handler();

	/**
	 * Set in onDestroy, so callbacks still in flight stop scheduling retries or refreshes.
	 */
	volatile boolean destroyed = false;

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
		// Dropping any queued run() first means repeated starts leave a single chain instead of
		// several.
		handler.removeCallbacks(this);
		requestTimestamp();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		destroyed = true;
		handler.removeCallbacks(this);
		super.onDestroy();
	}

	public boolean isTokenValid() {
		return tokenValid;
	}

	public void requestTimestamp() {
		String url = ApiClient.buildUrl(RegionManager.getInstance().getCurrentServer(), TIMESTAMP_KEY);
		ApiClient.get(url, new TimestampCallback(this, JSONObject.class));
	}

	public void requestToken() {
		tokenValid = false;
		String url = ApiClient.buildUrl(RegionManager.getInstance().getCurrentServer(), TOKEN_KEY);
		String authSign = AuthUtil.getAuthSign(timestamp, appId);
		TokenRequest req = new TokenRequest(appId, timestamp, authSign);
		ApiClient.postJson(url, req, new TokenCallback(this, TokenResponse.class));
	}

	@Override
	public void run() {
		requestTimestamp();
	}

	public class LocalBinder extends Binder {
		public RestTokenService getService() {
			return RestTokenService.this;
		}
	}

	static class TimestampCallback extends JsonResponseHandler {
		final RestTokenService service;

		TimestampCallback(RestTokenService service, Type t) {
			super(t);
			this.service = service;
		}

		@Override
		public void onSuccess(Object result) {
			if (service.destroyed)
				return;
			service.timestamp = ((JSONObject) result).optLong(TIMESTAMP_KEY);
			service.requestToken();
		}

		@Override
		public void onFailure(Throwable e, String errorResponse) {
			// Any failure, including a parse error, retries from the timestamp step after 2 s.
			if (!service.destroyed)
				service.handler.postDelayed(service, 2000);
		}
	}

	static class TokenCallback extends JsonResponseHandler {
		final RestTokenService service;

		TokenCallback(RestTokenService service, Type t) {
			super(t);
			this.service = service;
		}

		@Override
		public void onSuccess(Object result) {
			TokenResponse tokenResp = (TokenResponse) result;
			ApiClient.setToken(tokenResp.getToken());
			service.tokenValid = true;
			if (tokenResp.getExpires() != null) {
				// 有效期单位为秒, 提前5秒刷新
				long expiry = tokenResp.getExpires() * 1000;
				if (expiry > 5000)
					expiry -= 5000;
				if (!service.destroyed)
					service.handler.postDelayed(service, expiry);
			}
		}

		@Override
		public void onFailure(Throwable e, String errorResponse) {
			if (!service.destroyed)
				service.handler.postDelayed(service, 2000);
		}
	}
}
