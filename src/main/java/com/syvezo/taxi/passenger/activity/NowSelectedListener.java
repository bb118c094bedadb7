/*
 * Handles choosing "now" in the date-time picker. Schedule mode 0 marks an immediate call, in
 * contrast to the 1 set for a chosen time, and the time label is reset.
 */
package com.syvezo.taxi.passenger.activity;

import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.widget.DateTimePicker;

class NowSelectedListener implements DateTimePicker.NowSelectListener {
    NowSelectedListener(TaxiPublishActivity activity) {
		this.activity = activity;
	}

	final TaxiPublishActivity activity;

    @Override
    public void onNow(DateTimePicker view) {
        activity.scheduleMode = 0;
        activity.timeView.setText(activity.getText(R.string.now));
    }

}
