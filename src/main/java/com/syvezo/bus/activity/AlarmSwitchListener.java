/*
 * Keeps the alarm-type check boxes of BusAlarmSettingActivity in step with its on/off radio group.
 */
package com.syvezo.bus.activity;

import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.syvezo.bus.R;

/**
 * 点击切换闹铃开关按钮事件的监听器
 */
class AlarmSwitchListener implements RadioGroup.OnCheckedChangeListener {

	final BusAlarmSettingActivity activity;
	
	
	AlarmSwitchListener(BusAlarmSettingActivity activity){
		this.activity = activity;
	}

	/**
	 * 根据当前按钮选中状态，设置提醒方式选择框状态
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.alarm_off_btn) {
			for (CheckBox cb : activity.alarmTypeBoxes) {
				cb.setChecked(false);
			}
		} else if (checkedId == R.id.alarm_on_btn) {
			if (activity.selectedAlarmBox == null) {
				// With no remembered choice, turning alarms on checks the third box, so
				// alarmTypeBoxes must hold at least three entries.
				activity.alarmTypeBoxes.get(2).setChecked(true);
			} else {
				activity.selectedAlarmBox.setChecked(true);
			}
		}
	}
}
