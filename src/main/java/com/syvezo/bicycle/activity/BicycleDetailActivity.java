/*
 * Shows one station chosen earlier in the shared BicycleStationManager: its number, name, address,
 * service hours and contact, plus live bike counts fetched on open and on request. The favorite
 * button toggles the station's favorite state, asking for confirmation before removal. Every
 * network call stores its progress dialog in a field, which its callback reaches through this
 * activity.
 */
package com.syvezo.bicycle.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvezo.bicycle.R;
import com.syvezo.bicycle.manager.BicycleStationManager;
import com.syvezo.bicycle.model.BicycleStation;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class BicycleDetailActivity extends Activity {
    BicycleStation station;
    private BicycleStationManager manager;
    Button favoriteButton;
    TextView phoneText;
    private TextView statusText;
    private TextView updateText;
    /**
     * Shared by every request; each call replaces it, and the callbacks get only this activity, so
     * they reach the dialog through this field.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bicycle_detail);
        manager = BicycleStationManager.getInstance();
        // The manager must hold a selected station before this activity starts; its fields are
        // read straight away with no null check.
        station = manager.getSelectedStation();
        TextView numberText = (TextView) findViewById(R.id.bicycle_station_number);
        numberText.setText(station.getStationNumber());
        TextView nameText = (TextView) findViewById(R.id.bicycle_station_name);
        nameText.setText(station.getStationName());
        statusText = (TextView) findViewById(R.id.bicycle_status_info);
        updateText = (TextView) findViewById(R.id.bicycle_update);
        TextView addressText = (TextView) findViewById(R.id.bicycle_station_address);
        addressText.setText(station.getLocation());
        TextView serviceText = (TextView) findViewById(R.id.bicycle_station_service);
        serviceText.setText(station.getServiceTime());
        String contact = station.getContact();
        // A null contact or a lone "-" counts as no phone: the call row is left as laid out and
        // the text shows the unknown string instead.
        if (contact != null && !"-".equals(contact)) {
            findViewById(R.id.bicycle_station_called).setVisibility(View.VISIBLE);
            View callLine = findViewById(R.id.bicycle_phone_line);

            callLine.setBackgroundResource(R.drawable.base_selector);
            callLine.setOnClickListener(new PhoneClickListener(this));
        } else {
            contact = getString(R.string.unknown);
        }
        phoneText = (TextView) findViewById(R.id.bicycle_station_phone);
        phoneText.setText(contact);
        bindFavoriteButton();
        // The view argument is unused, so null is passed to fetch the status once on open.
        refreshBicycleStatus(null);
    }

    private void bindFavoriteButton() {
        favoriteButton = (Button) findViewById(R.id.bicycle_favorite_btn);
        // The Boolean tag mirrors the favorite state and is what operateBicycleFavorite reads to
        // choose between removing and adding.
        if (manager.findFavorites(station).size() > 0) {
            favoriteButton.setTag(true);
            favoriteButton.setText(R.string.bicycle_favorite_cancel);
        } else {
            favoriteButton.setTag(false);
            favoriteButton.setText(R.string.bicycle_favorite);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    public void operateBicycleFavorite(View view) {
        // True means already a favorite: removal waits for the alert's confirm button, while
        // adding starts at once.
        if ((Boolean) favoriteButton.getTag()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.alert)
                    .setMessage(R.string.alert_bicycle_favorite_delete)
                    .setPositiveButton(R.string.confirm, new DetailDialogListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        } else {
            addFavorite();
        }
    }

    private void addFavorite() {
        progressDialog = ProgressDialog.show(
                this, null, getString(R.string.bicycle_progress_favorite_creating),
                false, false);
        manager.addFavorite(station, new DetailFavoriteCreateCallback(this));
    }

    /**
     * Package-private and final, unlike addFavorite, so it can be called from other classes in
     * this package.
     */
    final void removeFavorite() {
        progressDialog = ProgressDialog.show(
                this, null, getString(R.string.bicycle_progress_favorite_deleting),
                false, false);
        manager.removeFavorite(station, new DetailFavoriteDeleteCallback(this));
    }

    public void refreshBicycleStatus(View view) {
        progressDialog = ProgressDialog.show(
                this, null, getString(R.string.bicycle_progress_querying),
                false, false);
        manager.fetchStation(station.getStationNumber(),
                new DetailStationLoadCallback(this));
    }

    /**
     * Fills the status text with the remaining and free counts held by station when called, then
     * stamps the current time in the China locale's medium format.
     */
    final void showStatus() {
        statusText.setText(String.format(
                getString(R.string.bicycle_status),
                station.getLastNumber(), station.getFreeNumber()));
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.CHINA);
        String label = dateFormat.format(new Date());
        String text = String.format(getString(R.string.bicycle_update_time), label);
        updateText.setText(text);
    }
}
