/*
 * Click handler for a row's favorite button in the station list. It reads the button's Boolean tag
 * to choose the action. A favorited station gets a confirmation dialog whose confirm goes through
 * ConfirmDeleteListener. An unfavorited one is added at once through the activity.
 */
package com.syvezo.bicycle.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.syvezo.bicycle.R;
import com.syvezo.bicycle.model.BicycleStation;

class FavoriteClickListener implements View.OnClickListener {

    final BicycleActivity activity;
    private final Button button;
    private final BicycleStation station;

    FavoriteClickListener(BicycleActivity activity, Button button, BicycleStation station) {
        this.activity = activity;
        this.button = button;
        this.station = station;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a Boolean set when the button was bound; a null tag throws
        // NullPointerException on unboxing.
        boolean isFavorite = (Boolean) v.getTag();
        if (isFavorite) {
            // Removal is confirmed first, and a null negative listener just closes the dialog;
            // adding needs no confirmation.
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.alert)
                    .setMessage(R.string.alert_bicycle_favorite_delete)
                    .setPositiveButton(R.string.confirm, new ConfirmDeleteListener(this, button, station))
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        } else {
            activity.addFavorite(button, station);
        }
    }

}
