/*
 * Runs advert data jobs on a background worker. The two static starters send an intent whose
 * "param" extra names the job, and onHandleIntent maps it to AdvertApi.fetchAdverts or
 * AdvertApi.reportDevice. IntentService queues these intents, handles them one at a time and stops
 * itself once the queue is empty.
 */
package com.syvezo.advert.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvezo.advert.AdvertApi;

public class UpdateAdvertDataService extends IntentService {
    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = "UpdateAdvertDataService";
    private static final String PARAM_UPDATE_ADVERTS = "updateAdverts";
    private static final String PARAM_UPLOAD_DEVICE = "uploadDevice";

    public UpdateAdvertDataService() {
        super("UpdateAdvertDataService");
    }

    public static void startUpdateAdverts(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), UpdateAdvertDataService.class);
        intent.putExtra("param", PARAM_UPDATE_ADVERTS);
        context.startService(intent);
    }

    public static void startUploadDevice(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), UpdateAdvertDataService.class);
        intent.putExtra("param", PARAM_UPLOAD_DEVICE);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String param = extras.getString("param");

        // A value matching neither constant is ignored and nothing runs.
        if (param.equals(PARAM_UPDATE_ADVERTS)) {
            AdvertApi.fetchAdverts();
        } else if (param.equals(PARAM_UPLOAD_DEVICE)) {
            AdvertApi.reportDevice();
        }
    }
}
