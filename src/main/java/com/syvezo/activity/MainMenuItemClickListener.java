/*
 * Dispatches taps on the main screen's grid of functions. The tapped position indexes
 * MainActivity's gridItems to get a key string, which is compared, ignoring case, against a fixed
 * set of keys. Bus, bike, taxi, coach and traffic first ask the city manager whether the current
 * city offers that function and show a not-supported message if it does not. Train, flight,
 * navigation, set, barcode and nearby open their screens unconditionally, and game is handed to
 * MainActivity. A key matching none of these does nothing.
 */
package com.syvezo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syvezo.bicycle.activity.BicycleActivity;
import com.syvezo.bus.activity.BusActivity;
import com.syvezo.coach.CoachActivity;
import com.syvezo.common.activity.SettingActivity;
import com.syvezo.flight.FlightActivity;
import com.syvezo.poi.DrivingNaviActivity;
import com.syvezo.poi.PoiNearbyActivity;
import com.syvezo.taxi.passenger.activity.TaxiActivity;
import com.syvezo.traffic.TrafficActivity;
import com.syvezo.train.TrainActivity;
import com.syvezo.zxing.CaptureActivity;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    MainMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position must be a valid index into gridItems, or get throws; the key of that item
        // drives all of the dispatch below.
        String itemId = activity.gridItems.get(position).key;

        if (itemId.equalsIgnoreCase("bus")) {
            // The item key is passed to hasFunction with its original casing, so a key of "Bus"
            // matches the branch above but is checked as "Bus", not "bus".
            if (!activity.cityManager.hasFunction(itemId)) {
                activity.showNotSupported();
            } else {
                Intent intent = new Intent(activity, BusActivity.class);
                activity.startActivity(intent);
            }
        } else if (itemId.equalsIgnoreCase("bike")) {
            if (!activity.cityManager.hasFunction(itemId)) {
                activity.showNotSupported();
            } else {
                Intent intent = new Intent(activity, BicycleActivity.class);
                activity.startActivity(intent);
            }
        } else if (itemId.equalsIgnoreCase("taxi")) {
            if (!activity.cityManager.hasFunction(itemId)) {
                activity.showNotSupported();
            } else {
                Intent intent = new Intent(activity, TaxiActivity.class);
                activity.startActivity(intent);
            }

        } else if (itemId.equalsIgnoreCase("coach")) {
            if (!activity.cityManager.hasFunction(itemId)) {
                activity.showNotSupported();
            } else {
                Intent intent = new Intent(activity, CoachActivity.class);
                activity.startActivity(intent);
            }
        } else if (itemId.equalsIgnoreCase("train")) {
            // Train, like flight, navigation, set, barcode and nearby below, opens without any
            // city check.
            Intent intent = new Intent(activity, TrainActivity.class);
            activity.startActivity(intent);
        } else if (itemId.equalsIgnoreCase("flight")) {
            Intent intent = new Intent(activity, FlightActivity.class);
            activity.startActivity(intent);
        } else if (itemId.equalsIgnoreCase("traffic")) {
            if (!activity.cityManager.hasFunction(itemId)) {
                activity.showNotSupported();
            } else {
                Intent intent = new Intent(activity, TrafficActivity.class);
                activity.startActivity(intent);
            }
        } else if (itemId.equalsIgnoreCase("navigation")) {
            Intent intent = new Intent(activity, DrivingNaviActivity.class);
            activity.startActivity(intent);
        } else if (itemId.equalsIgnoreCase("set")) {
            Intent intent = new Intent(activity, SettingActivity.class);
            activity.startActivity(intent);
        } else if (itemId.equalsIgnoreCase("barcode")) {
            Intent intent = new Intent(activity, CaptureActivity.class);
            activity.startActivity(intent);
        } else if (itemId.equalsIgnoreCase("nearby")) {
            Intent intent = new Intent(activity, PoiNearbyActivity.class);
            activity.startActivity(intent);
        } else if (itemId.equalsIgnoreCase("game")) {
            // Game is delegated to MainActivity rather than starting a screen directly here.
            activity.openGame();
        }
    }
}
