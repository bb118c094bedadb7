/*
 * Supplies alarm option values to a wheel: the constructor loads one integer array resource chosen
 * by mode. b() returns that array's length, and c(index) formats the value at index with a string
 * resource for the same mode. indexOf and getValue convert between stored values and positions,
 * and both fall back to 0 when no array was loaded.
 */
package com.syvezo.bus.activity;

import android.content.Context;
import android.content.res.Resources;

import com.syvezo.bus.R;

import kankan.wheel.widget.a.b;

class AlarmWheelAdapter extends b {
	private Context context;
	private Integer mode;
	private int[] values;
	
	protected AlarmWheelAdapter(Context context, Integer mode) {
		super(context);
		this.context = context;
		
		Resources resources = this.context.getResources();
		this.mode = mode;
		// 1: distance, 2: time, 3: station count
		switch (this.mode) {
		case 1:
			values = resources.getIntArray(R.array.bus_notify_distance_option);
			break;
		case 2:
			values = resources.getIntArray(R.array.bus_notify_time_option);
			break;
		case 3:
			values = resources.getIntArray(R.array.bus_notify_station_option);
			break;
		}
		
	}
	
	public Integer getMode() {
		return mode;
	}
	
	public int indexOf(int value) {
		if (values == null) {
			return 0;
		}
		// A value not found in the array maps to position 0, the same as a missing array.
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value) {
				return i;
			}
		}
		return 0;
	}
	
	public Integer getValue(int index) {
		if (values == null) {
			return 0;
		}
		return values[index];
	}

	@Override
	public int b() {
		if (values == null) {
			return 0;
		}
		return values.length;
	}

	@Override
	public CharSequence c(int index) {
		CharSequence result = null;
		switch (mode) {
		case 1:
			result = String.format(context.getString(R.string.bus_notify_distance), values[index]);
			break;
		case 2:
			result = String.format(context.getString(R.string.bus_notify_time), values[index]);
			break;
		case 3:
			result = String.format(context.getString(R.string.bus_notify_station), values[index]);
			break;
		}
		return result;
	}

}
