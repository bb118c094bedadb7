/*
 * Makes the alarm type check boxes act as a single choice and drives the on and off buttons:
 * checking a box records it as selectedAlarmBox and clicks alarmOnButton, while clearing the last
 * checked box clicks alarmOffButton.
 */
package com.syvezo.bus.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class AlarmSelectionListener implements CompoundButton.OnCheckedChangeListener {

    final BusAlarmSettingActivity activity;

    AlarmSelectionListener(BusAlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (CheckBox box : activity.alarmTypeBoxes) {
                if (box.getId() != buttonView.getId()) {
                    // A box unchecked here that shares this listener re-enters the else branch,
                    // where the box just checked keeps the off button from firing.
                    box.setChecked(false);
                } else {
                    activity.selectedAlarmBox = box;
                }
            }
            activity.alarmOnButton.performClick();
        } else {
            // Stays true only when no box at all is checked.
            boolean isDefaultAlarm = true;
            for (int i = 0; i < activity.alarmTypeBoxes.size(); i++) {
                if (activity.alarmTypeBoxes.get(i).isChecked()) {
                    isDefaultAlarm = false;
                    break;
                }
            }
            if (isDefaultAlarm) {
                activity.alarmOffButton.performClick();
            }
        }
    }

}
