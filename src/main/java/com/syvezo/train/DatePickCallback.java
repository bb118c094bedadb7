/*
 * On confirming the date popup, stores the chosen date as the train search's departure date. It
 * sets the day label to today, tomorrow or other, and fills the full date label.
 */
package com.syvezo.train;

import android.widget.TextView;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.DatePickerPopup;

class DatePickCallback implements DatePickerPopup.OnConfirmListener {
	private final TextView dayLabel;
	private final TextView dateLabel;
	final TrainActivity activity;

	DatePickCallback(TrainActivity activity, TextView dayLabel,
			TextView dateLabel) {
		this.activity = activity;
		this.dayLabel = dayLabel;
		this.dateLabel = dateLabel;
	}

	@Override
	public void onConfirm(DatePickerPopup popup) {
		// Written into the activity's field so the later search sends this date.
		activity.departDate = activity.datePicker.getSelectedDate();
		if (ToastUtils.isToday(activity.departDate)) {
			this.dayLabel.setText(R.string.today);
		} else if (ToastUtils.isTomorrow(activity.departDate)) {
			this.dayLabel.setText(R.string.tomorrow);
		} else {
			this.dayLabel.setText(R.string.other);
		}
		// Uses the activity's "yyyy-MM-dd EEE" pattern, so the weekday is shown too.
		this.dateLabel.setText(activity.dateFormat.format(activity.departDate
				.getTime()));
	}
}
