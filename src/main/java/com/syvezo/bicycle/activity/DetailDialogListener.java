/*
 * Dialog click handler that ignores which button was pressed and tells the detail activity to
 * remove its station from favorites.
 */
package com.syvezo.bicycle.activity;

import android.content.DialogInterface;

class DetailDialogListener implements DialogInterface.OnClickListener {

    final BicycleDetailActivity activity;

    DetailDialogListener(BicycleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.removeFavorite();
    }

}
