/*
 * Runs the bike-favorite sync on the IntentService worker thread rather than the main thread.
 * startUpdate sends an intent tagged with an action string, and onHandleIntent checks that tag and
 * asks the station manager to sync favorites. The manager is fetched in onCreate, before any
 * intent is handled.
 */
package com.syvezo.bicycle.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.syvezo.bicycle.manager.BicycleStationManager;

public class UpdateBicycleDataService extends IntentService {
	private static final String TAG = "UpdateBicycleDataService";
	private static final String ACTION_UPDATE_FAVORITE = "updateBicycleFavorite";

	private BicycleStationManager repository;

	public static void startUpdate(Context context) {
		Intent intent = new Intent(context.getApplicationContext(),
				UpdateBicycleDataService.class);
		intent.putExtra("param", ACTION_UPDATE_FAVORITE);
		context.startService(intent);
	}

	public UpdateBicycleDataService() {
		super("UpdateBusDataService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.repository = BicycleStationManager.getInstance();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String command = intent.getExtras().getString("param");
		// Any other command value is ignored.
		if (command.equals(ACTION_UPDATE_FAVORITE)) {
			this.repository.syncFavorites();
		}
	}
}
