/*
 * Applies a date chosen in the date picker popup to the query screen. It stores the date in the
 * activity's shared calendar field, then shows a today, tomorrow or other label and the date
 * formatted by the activity's dateFormat.
 */
package com.syvezo.coach;

import android.widget.TextView;

import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.DatePickerPopup;

class QueryDateListener implements DatePickerPopup.OnConfirmListener {

    private final TextView dateLabel;
    private final TextView dateText;
    final CoachQueryActivity activity;

    QueryDateListener(CoachQueryActivity activity, TextView dateLabel, TextView dateText) {
        this.activity = activity;
        this.dateLabel = dateLabel;
        this.dateText = dateText;
    }

    @Override
    public void onConfirm(DatePickerPopup datePickPopup) {
        // The date is stored first so that the label checks below and later queries all use the
        // new date.
        activity.calendar = activity.datePickPopup.getSelectedDate();
        if (ToastUtils.isToday(activity.calendar)) {
            dateLabel.setText(R.string.today);
        } else if (ToastUtils.isTomorrow(activity.calendar)) {
            dateLabel.setText(R.string.tomorrow);
        } else {
            dateLabel.setText(R.string.other);
        }
        dateText.setText(activity.dateFormat.format(activity.calendar.getTime()));
    }
}
