/*
 * Positive-button handler for the favorite-delete confirmation dialog. On confirm it reaches the
 * list activity through the FavoriteClickListener that built the dialog and removes the captured
 * station's favorite, updating the captured button.
 */
package com.syvezo.bicycle.activity;

import android.content.DialogInterface;
import android.widget.Button;

import com.syvezo.bicycle.model.BicycleStation;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final FavoriteClickListener outer;
    private final Button button;
    private final BicycleStation station;

    ConfirmDeleteListener(FavoriteClickListener outer, Button button, BicycleStation station) {
        this.outer = outer;
        this.button = button;
        this.station = station;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        outer.activity.removeFavorite(button, station);
    }

}
