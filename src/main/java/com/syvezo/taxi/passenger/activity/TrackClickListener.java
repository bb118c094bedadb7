/*
 * Opens the rating dialog for the index stored in the clicked view's tag, which must be an
 * Integer.
 */
package com.syvezo.taxi.passenger.activity;

import android.view.View;

class TrackClickListener implements View.OnClickListener {
	TrackClickListener(TaxiTrackActivity activity) {
		this.activity = activity;
	}

	final TaxiTrackActivity activity;

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        activity.showRateDialog(index);
    }
}
