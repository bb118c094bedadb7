/*
 * Reacts when the date popup is confirmed: it stores the picked date in
 * FlightActivity.departCalendar and refreshes both date labels to match.
 */
package com.syvezo.flight;

import android.widget.TextView;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.DatePickerPopup;

class DatePickCallback implements DatePickerPopup.OnConfirmListener {
	final FlightActivity activity;
	private final TextView dayView;
	private final TextView dateView;

	DatePickCallback(FlightActivity activity, TextView dayView,
			TextView dateView) {
		this.activity = activity;
		this.dayView = dayView;
		this.dateView = dateView;
	}

	@Override
	public void onConfirm(DatePickerPopup datePickerPopup) {
		// Replaces the activity's calendar object, so the next search sends this date.
		activity.departCalendar = activity.datePopup.getSelectedDate();
		// The day label is today, tomorrow or other, depending on which ToastUtils check reports
		// true; the first match wins.
		if (ToastUtils.isToday(activity.departCalendar)) {
			dayView.setText(R.string.today);
		} else if (ToastUtils.isTomorrow(activity.departCalendar)) {
			dayView.setText(R.string.tomorrow);
		} else {
			dayView.setText(R.string.other);
		}
		dateView.setText(activity.dateFormat.format(activity.departCalendar
				.getTime()));
	}
}
