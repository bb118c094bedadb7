/*
 * A popup with three wheels (a day among today, tomorrow and the day after, an hour, and a
 * five-minute step) turns wheel positions into a Calendar through getSelectedTime and back through
 * setSelectedTime. onChanged reports each new position to the time listener only when it is not in
 * the past. b pulls the wheel it is given forward when the chosen time is less than an hour away.
 * The confirm, cancel and now buttons each call their listener if one is set, and any button click
 * closes the popup.
 */
package com.syvezo.taxi.passenger.widget;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvezo.taxi.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * <pre>
 * 时间选择器
 * </pre>
 */
public class DateTimePicker extends PopupWindow implements View.OnClickListener, OnWheelChangedListener,
		OnWheelScrollListener {

	public static interface TimeSelectListener {
		public void onConfirm(DateTimePicker timePicker);
	}

	/**
	 * Gets the chosen moment as epoch milliseconds from onChanged, and never a moment earlier than
	 * now.
	 */
	public static interface TimeSelectListener2 {
		public void onTimeSelected(long time);
	}

	public static interface NowSelectListener {
		public void onNow(DateTimePicker timePicker);
	}

	public static interface CancelListener {
		public void onCancel(DateTimePicker timePicker);
	}

	// 日期
	private WheelView dayWheel;
	// 小时
	private WheelView hourWheel;
	// 分钟
	private WheelView minuteWheel;

	private NowSelectListener nowListener;
	private CancelListener cancelListener;
	private TimeSelectListener confirmListener;
	private TimeSelectListener2 timeListener;

	private TextView titleView;

	public DateTimePicker(Context context) {
		this(context, null);
	}

	public DateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		View view = LayoutInflater.from(context).inflate(R.layout.time_pick_view, null);
		setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.animation_push_bottom);
		// 设置可以获取焦点
		this.setFocusable(true);
		this.setOutsideTouchable(true);

		// This one Calendar is the day adapter's base, so the day labels stay tied to the date the
		// picker was built on.
		Calendar calendar = Calendar.getInstance();
		dayWheel = (WheelView) view.findViewById(R.id.day);
		DayWheelAdapter dayWheelAdapter = new DayWheelAdapter(context, calendar);

		dayWheel.setViewAdapter(dayWheelAdapter);
		// The day wheel stops at its ends, while the hour and minute wheels wrap around.
		dayWheel.setCyclic(false);
		hourWheel = (WheelView) view.findViewById(R.id.hour);
		// The hour index equals the hour itself: index 7 shows "07 点".
		NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(context, 0, 23, "%02d 点");
		hourWheel.setViewAdapter(hourWheelAdapter);
		hourWheel.setCyclic(true);
		// Index i stands for minute i*5. getSelectedTime and both round-up calculations rely on
		// this, so changing the step or the item count means changing them too.
		String[] items = { "0 分", "5 分", "10 分", "15 分", "20 分", "25 分", "30 分", "35 分", "40 分", "45 分", "50 分", "55 分" };
		minuteWheel = (WheelView) view.findViewById(R.id.mins);
		ArrayWheelAdapter<String> minuteWheelAdapter = new ArrayWheelAdapter<String>(context, items);
		minuteWheel.setViewAdapter(minuteWheelAdapter);
		minuteWheel.setCyclic(true);

		dayWheel.a((OnWheelChangedListener) this);
		dayWheel.a((OnWheelScrollListener) this);
		hourWheel.a((OnWheelChangedListener) this);
		hourWheel.a((OnWheelScrollListener) this);
		minuteWheel.a((OnWheelChangedListener) this);
		minuteWheel.a((OnWheelScrollListener) this);

		titleView = (TextView) view.findViewById(R.id.title);

		Button confirmButton = (Button) view.findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);
		Button cancelButton = (Button) view.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
		Button nowButton = (Button) view.findViewById(R.id.now_btn);
		nowButton.setOnClickListener(this);
	}

	/**
	 * Always moves the day wheel to today, whatever date selectedTime holds. It then sets the hour
	 * directly and rounds the minute up to the next five-minute slot (past 55, to the next hour).
	 */
	public void setSelectedTime(Calendar selectedTime) {
		int hour = selectedTime.get(Calendar.HOUR_OF_DAY);
		int minute = selectedTime.get(Calendar.MINUTE);
		int s = 0;
		dayWheel.setCurrentItem(s, true);
		hourWheel.setCurrentItem(hour, true);

		// minute
		int mod = minute % 5;
		int foo = minute / 5;
		if (mod > 0) {
			foo += 1;
		}
		// past 55 the minute rounds up to the next hour
		if (foo == 12) {
			foo = 0;
			hourWheel.setCurrentItem((hour + 1) % 24, true);
		}
		minuteWheel.setCurrentItem(foo, true);
	}

	/**
	 * Starts from the current instant, adds the day index as whole days, then overwrites hour and
	 * minute, so seconds and milliseconds keep their current values. Day 1, hour 8 and minute
	 * index 6 give tomorrow at 08:30.
	 */
	public Calendar getSelectedTime() {

		Calendar calendar = Calendar.getInstance();
		int day = dayWheel.getCurrentItem();
		int hour = hourWheel.getCurrentItem();
		int minute = minuteWheel.getCurrentItem();

		calendar.add(Calendar.DATE, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute * 5);

		return calendar;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A time equal to or later than now is reported, and a past one is dropped without notice.
		Calendar calendar = getSelectedTime();
		if (!calendar.before(Calendar.getInstance()) && timeListener != null) {
			timeListener.onTimeSelected(calendar.getTimeInMillis());
		}
	}

	@Override
	public void a(WheelView wheel) {

	}

	// 选中时间早于一小时后时，将滚动的轮子调回到一小时后
	@Override
	public void b(WheelView wheel) {
		// Only the wheel passed in is moved, except for the day wheel, whose branch resets all
		// three wheels.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MINUTE, 60);
		if (getSelectedTime().before(calendar)) {
			if (wheel.equals(dayWheel)) {
				// setSelectedTime sets the hour and minute from the one-hour-later time, and the day
				// is then moved to tomorrow when that time, rounded up, falls after today.
				setSelectedTime(calendar);
				Calendar rounded = (Calendar) calendar.clone();
				rounded.add(Calendar.MINUTE, 4);
				if (rounded.get(Calendar.DATE) != Calendar.getInstance().get(Calendar.DATE)) {
					dayWheel.setCurrentItem(1, true);
				}
			} else if (wheel.equals(hourWheel)) {
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				hourWheel.setCurrentItem(hour, true);
			} else if (wheel.equals(minuteWheel)) {
				// Uses the same round-up as setSelectedTime: at 10:42 the target is 11:42, which
				// gives index 9 ("45 分").
				int minute = calendar.get(Calendar.MINUTE);
				int mod = minute % 5;
				int foo = minute / 5;
				if (mod > 0) {
					foo += 1;
				}
				if (foo == 12) {
					foo = 0;
					hourWheel.setCurrentItem((calendar.get(Calendar.HOUR_OF_DAY) + 1) % 24, true);
				}
				minuteWheel.setCurrentItem(foo, true);
			}
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.confirm_btn) {
			if (confirmListener != null) {
				confirmListener.onConfirm(this);
			}
		} else if (id == R.id.cancel_btn) {
			if (cancelListener != null) {
				cancelListener.onCancel(this);
			}
		} else if (id == R.id.now_btn) {
			if (nowListener != null) {
				nowListener.onNow(this);
			}
		}
		// Runs after every click, even for an unknown id, so any click closes the popup.
		dismiss();
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * @param timeListener the timeListener to set
	 */
	public void setTimeListener(TimeSelectListener2 timeListener) {
		this.timeListener = timeListener;
	}

	public void setConfirmListener(TimeSelectListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setNowListener(NowSelectListener nowListener) {
		this.nowListener = nowListener;
	}

	/**
	 * Builds three day rows counted from baseDate. Today and tomorrow get fixed labels in blue,
	 * and the third row shows a month and day in black.
	 */
	private class DayWheelAdapter extends AbstractWheelTextAdapter {

		private final int itemCount = 3;
		Context context;
		Calendar baseDate;

		protected DayWheelAdapter(Context context, Calendar baseDate) {
			super(context, R.layout.time_day, 0);
			this.context = context;
			this.baseDate = baseDate;
			g(R.id.time_monthday);
		}

		@Override
		public int b() {
			return itemCount;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Cloning leaves baseDate unchanged for later rows. roll changes the day of year
			// without touching the year field.
			Calendar date = (Calendar) baseDate.clone();
			date.roll(Calendar.DAY_OF_YEAR, index);

			View view = super.getItem(index, cachedView, parent);
			TextView text = (TextView) view.findViewById(R.id.time_monthday);
			if (index == 0) {
				text.setText("今天");
				text.setTextColor(context.getResources().getColor(R.color.blue_text));
			} else if (index == 1) {
				text.setText("明天");
				text.setTextColor(context.getResources().getColor(R.color.blue_text));
			} else {
				text.setText(DateFormat.format("MMM dd", date.getTime()));
				text.setTextColor(context.getResources().getColor(R.color.black_text));
			}
			return view;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return "";
		}

	}
}
