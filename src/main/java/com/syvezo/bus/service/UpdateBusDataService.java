/*
 * Refreshes bus data off the main thread. Each static starter puts an action string under the
 * "param" extra and starts the service. onCreate takes the shared BusManager. onHandleIntent then
 * dispatches on that string to refresh either the bus lines or the favorites; IntentService runs
 * it on a worker thread, one queued intent at a time.
 */
package com.syvezo.bus.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvezo.bus.data.BusManager;

public class UpdateBusDataService extends IntentService {

	private static final String TAG = "UpdateBusDataService";
	private static final String ACTION_UPDATE_BUSLINE = "updateBusline";
	private static final String ACTION_UPDATE_FAVORITE = "updateBusFavorite";
	private BusManager busDataManager;

	public static void startUpdateBusline(Context context) {
		Intent intent = new Intent(context.getApplicationContext(),
				UpdateBusDataService.class);
		intent.putExtra("param", ACTION_UPDATE_BUSLINE);
		context.startService(intent);
	}

	public static void startUpdateFavorite(Context context) {
		Intent intent = new Intent(context.getApplicationContext(),
				UpdateBusDataService.class);
		intent.putExtra("param", ACTION_UPDATE_FAVORITE);
		context.startService(intent);
	}

	public UpdateBusDataService() {
		super("UpdateBusDataService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		busDataManager = BusManager.getInstance();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Only intents built by the two static starters carry "param". A value that matches
		// neither action is ignored.
		Bundle bundle = intent.getExtras();
		String param = bundle.getString("param");
		if (param.equals(ACTION_UPDATE_BUSLINE)) {
			busDataManager.updateBusLines();
		} else if (param.equals(ACTION_UPDATE_FAVORITE)) {
			busDataManager.updateFavorites();
		}
	}
}
