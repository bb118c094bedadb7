/*
 * Click handler that asks the list activity to load the next batch of stations.
 */
package com.syvezo.bicycle.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final BicycleActivity activity;

    RefreshClickListener(BicycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMoreStations();
    }

}
