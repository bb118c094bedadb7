/*
 * Forwards a tap on the footer's "more" text to loadNextPage of PoiSearchNearbyActivity.
 */
package com.syvezo.poi;

import android.view.View;

class MoreClickListener implements View.OnClickListener {

    final PoiSearchNearbyActivity activity;

    MoreClickListener(PoiSearchNearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadNextPage();
    }
}
