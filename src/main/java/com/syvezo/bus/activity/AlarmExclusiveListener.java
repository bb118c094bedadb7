/*
 * Keeps the activity's frequency check boxes mutually exclusive, so checking one unchecks every
 * other box in frequencyBoxes.
 */
package com.syvezo.bus.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

class AlarmExclusiveListener implements CompoundButton.OnCheckedChangeListener {

    final BusAlarmSettingActivity activity;

    AlarmExclusiveListener(BusAlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking does nothing here, so all boxes may end up clear; boxes are matched by view
        // id.
        if (isChecked) {
            for (CheckBox box : activity.frequencyBoxes) {
                if (box.getId() != buttonView.getId()) {
                    box.setChecked(false);
                }
            }
        }
    }

}
