/*
 * Returning true marks each touch as handled, so the view's own onTouchEvent is never called for
 * it.
 */
package com.syvezo.taxi.passenger.activity;

import android.view.MotionEvent;
import android.view.View;

class TrackTouchListener implements View.OnTouchListener {
    TrackTouchListener(TaxiTrackActivity activity) {
		this.activity = activity;
	}

	final TaxiTrackActivity activity;

    // consumes every touch event
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
