/*
 * Applies a confirmed reservation time and sets schedule mode 1. It keeps the picked time if that
 * is at least an hour ahead. Otherwise it shows a toast and moves the time to the next five-minute
 * mark after now plus an hour. It then stores the time and shows it as today, tomorrow or a date.
 */
package com.syvezo.taxi.passenger.activity;

import android.text.format.DateFormat;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.taxi.R;
import com.syvezo.taxi.passenger.widget.DateTimePicker;

import java.util.Calendar;

class TimeSelectedListener implements DateTimePicker.TimeSelectListener {
    TimeSelectedListener(TaxiPublishActivity activity) {
		this.activity = activity;
	}

	final TaxiPublishActivity activity;

    @Override
    public void onConfirm(DateTimePicker view) {
        activity.scheduleMode = 1;
        Calendar calendar = activity.timePicker.getSelectedTime();

        // a reservation must be at least 60 minutes ahead
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MINUTE, 60);
        if (calendar.before(now)) {
            ToastUtils.showToast(R.string.toast_taxi_reserve_time_passed);
            // round up to the picker's next five-minute slot, so the time is still an hour ahead when the call is sent
            now.add(Calendar.MINUTE, 5 - now.get(Calendar.MINUTE) % 5);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
        } else {
            now = calendar;
        }
        activity.callTime = now.getTime();

        if (ToastUtils.isToday(now)) {
            activity.timeView.setText(DateFormat.format("约今天 kk:mm", now.getTime()));
        } else if (ToastUtils.isTomorrow(now)) {
            activity.timeView.setText(DateFormat.format("约明天 kk:mm", now.getTime()));
        } else {
            activity.timeView.setText(DateFormat.format("MM-dd EEE kk:mm", now.getTime()));
        }
    }

}
