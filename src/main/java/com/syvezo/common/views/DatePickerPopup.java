/*
 * A full-width date picker popup. It is focusable and closes on an outside touch. Confirm passes
 * the popup itself to the listener, which then reads the date through getSelectedDate. Either
 * button dismisses the popup afterwards.
 */
package com.syvezo.common.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;

import com.syvezo.common.R;

import java.util.Calendar;

/**
 * <pre>
 * 日期选择器：从底部弹出，确定时通知监听者
 * </pre>
 */
public class DatePickerPopup extends PopupWindow implements View.OnClickListener {

	public static interface OnConfirmListener {
		public void onConfirm(DatePickerPopup datePickerPopup);
	}

	private DatePicker datePicker;
	private OnConfirmListener confirmListener;

	public DatePickerPopup(Activity activity) {
		super(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.date_pick_view, null);
		setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		view.findViewById(R.id.confirm_btn).setOnClickListener(this);
		view.findViewById(R.id.cancel_btn).setOnClickListener(this);
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.confirmListener = listener;
	}

	/** 选中的日期，时刻取当前时刻 */
	public Calendar getSelectedDate() {
		Calendar calendar = Calendar.getInstance();
		// Only year, month and day are replaced, so the hour, minute, second and millisecond keep
		// the current time from getInstance. DatePicker's month is zero-based, like Calendar's, so
		// it passes through unchanged.
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		return calendar;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.confirm_btn && confirmListener != null) {
			// The listener runs before dismiss, so it can still read the picker's values.
			confirmListener.onConfirm(this);
		}
		dismiss();
	}
}
