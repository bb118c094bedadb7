/*
 * Keeps an advertising API token fresh in a service that is both started and bound. Each cycle
 * asks the server for a timestamp; TimestampCallback stores it in lastTimestamp and calls
 * fetchToken, which signs it with the app id and posts a token request. TokenCallback hands the
 * token to AdvertHttp and schedules run() to begin the next cycle. A failed request reposts run()
 * after two seconds, and the destroyed flag stops a queued run from restarting the chain.
 */
package com.syvezo.advert.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.syvezo.advert.AdvertHttp;
import com.syvezo.auth.AuthUtil;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.net.http.model.TokenRequest;
import com.syvezo.common.net.http.model.TokenResponse;
import com.syvezo.common.utils.ToastUtils;

import org.json.JSONObject;

public class AdvertTokenService extends Service implements Runnable {
    private static final String tokenKey = "token";
    private static final String timestampKey = "timestamp";
    private String appId;
    private IBinder binder = new LocalBinder();
    long lastTimestamp;
    boolean tokenReady = false;
    private boolean destroyed = false;
    Handler handler = new Handler();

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
        // Drops a queued run so a repeated start does not leave an older refresh pending beside
        // the new fetch.
        handler.removeCallbacks(this);
        fetchTimestamp();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    public boolean isTokenReady() {
        return tokenReady;
    }

    public class LocalBinder extends Binder {
        public AdvertTokenService getService() {
            return AdvertTokenService.this;
        }
    }

    public void fetchTimestamp() {
        AdvertHttp.get(AdvertHttp.buildUrl(timestampKey), new TimestampCallback(this, JSONObject.class));
    }

    public void fetchToken() {
        // Cleared first so isTokenReady reports false until TokenCallback succeeds.
        tokenReady = false;
        String url = AdvertHttp.buildUrl(tokenKey);
        // Relies on TimestampCallback having just stored the server time; a direct call without
        // fetchTimestamp signs 0 or an older value.
        long time = lastTimestamp;
        String sign = AuthUtil.getAuthSign(time, appId);
        TokenRequest tokenRequest = new TokenRequest(appId, time, sign);

        AdvertHttp.postJson(url, tokenRequest, new TokenCallback(this, TokenResponse.class));
    }

    @Override
    public void run() {
        // A run posted before onDestroy can still arrive; this keeps it from starting a new cycle.
        if (destroyed) {
            return;
        }
        fetchTimestamp();
    }
}
