/*
 * Edits the bus-arrival alert preferences held by the BusAlertSettings singleton. onCreate copies
 * the stored alert mode, the station, distance and time thresholds, speech, vibration and refresh
 * mode into radio groups, check boxes and tagged text views. While the screen is open, each
 * threshold lives only in its view's Integer tag. Tapping a threshold opens one shared
 * WheelPickerPopup loaded with that threshold's AlarmWheelAdapter, and onConfirm writes the pick
 * back to the matching view. Nothing is saved until onBackPressed reads every control and writes
 * all settings back.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusAlertSettings;
import com.syvezo.common.views.WheelPickerPopup;

import java.util.ArrayList;
import java.util.List;

public class BusAlarmSettingActivity extends Activity implements WheelPickerPopup.OnConfirmListener {
    private RadioGroup alarmSwitch;
    private TextView notifyStationView;
    private TextView notifyDistanceView;
    private TextView notifyTimeView;
    private RadioGroup voicePlaySwitch;
    private RadioGroup vibrateSwitch;
    private WheelPickerPopup wheelDialog;
    private BusAlertSettings settingManager;
    private AlarmWheelAdapter stationWheel;
    private AlarmWheelAdapter distanceWheel;
    private AlarmWheelAdapter timeWheel;
    RadioButton alarmOnButton;
    RadioButton alarmOffButton;
    /**
     * Kept in the order distance, time, station, so box i stands for alert mode i + 1; the wheel
     * modes 1 to 3 in onConfirm follow the same numbering.
     */
    List<CheckBox> alarmTypeBoxes;
    CheckBox selectedAlarmBox;
    /**
     * Ordered high, median, low; the checked box's index is the refresh mode, 0 for high through 2
     * for low.
     */
    List<CheckBox> frequencyBoxes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_alarm_setting);
        settingManager = BusAlertSettings.getInstance();
        alarmSwitch = (RadioGroup) findViewById(R.id.bus_alarm_switch);
        alarmOnButton = (RadioButton) findViewById(R.id.alarm_on_btn);
        alarmOffButton = (RadioButton) findViewById(R.id.alarm_off_btn);
        int mode = settingManager.getAlertMode();
        // Only the off case is applied; for any other mode the group keeps the check the layout
        // gives it.
        if (mode <= BusAlertSettings.MODE_NONE) {
            alarmSwitch.check(R.id.alarm_off_btn);
        }
        // Attached after the restoring check above, so loading the saved state does not fire
        // AlarmSwitchListener.
        alarmSwitch.setOnCheckedChangeListener(new AlarmSwitchListener(this));
        int[] alarmTypeIds = new int[]{R.id.alarm_by_distance, R.id.alarm_by_time, R.id.alarm_by_station};
        AlarmSelectionListener alarmSelectionListener = new AlarmSelectionListener(this);
        alarmTypeBoxes = new ArrayList<CheckBox>();
        for (int i = 0; i < alarmTypeIds.length; i++) {
            CheckBox alarmCheckBox = (CheckBox) findViewById(alarmTypeIds[i]);
            // Unlike the switch, this listener is attached before setChecked below, so restoring
            // the saved type does reach AlarmSelectionListener.
            alarmCheckBox.setOnCheckedChangeListener(alarmSelectionListener);
            // Mode is 1-based: a stored mode of 2 checks index 1, alarm_by_time, while mode 0
            // gives -1 and matches no box.
            if (i == mode - 1) {
                alarmCheckBox.setChecked(true);
                selectedAlarmBox = alarmCheckBox;
            }
            alarmTypeBoxes.add(alarmCheckBox);
        }
        notifyStationView = (TextView) findViewById(R.id.notify_station);
        Integer currentStation = settingManager.getStationThreshold();
        // The Integer tag is the working copy of the threshold; onConfirm replaces it and the
        // other methods cast it back, so it must stay an Integer.
        notifyStationView.setTag(currentStation);
        notifyStationView.setText(String.format(getString(R.string.bus_notify_station), currentStation));
        notifyDistanceView = (TextView) findViewById(R.id.notify_distance);
        Integer currentDistance = settingManager.getDistanceThreshold();
        notifyDistanceView.setTag(currentDistance);
        notifyDistanceView.setText(String.format(getString(R.string.bus_notify_distance), currentDistance));
        notifyTimeView = (TextView) findViewById(R.id.notify_time);
        Integer currentTime = settingManager.getTimeThreshold();
        notifyTimeView.setTag(currentTime);
        notifyTimeView.setText(String.format(getString(R.string.bus_notify_time), currentTime));
        // The second argument is the mode onConfirm switches on: 1 distance, 2 time, 3 station.
        stationWheel = new AlarmWheelAdapter(this, 3);
        distanceWheel = new AlarmWheelAdapter(this, 1);
        timeWheel = new AlarmWheelAdapter(this, 2);
        wheelDialog = new WheelPickerPopup(this);
        // One popup serves all three thresholds; its adapter is swapped on each tap, and every
        // confirm comes back here.
        wheelDialog.setOnConfirmListener(this);
        voicePlaySwitch = (RadioGroup) findViewById(R.id.voice_play_switch);
        boolean voiceEnabled = settingManager.isSpeechEnabled();
        if (!voiceEnabled) {
            voicePlaySwitch.check(R.id.voice_off_btn);
        }
        vibrateSwitch = (RadioGroup) findViewById(R.id.vibrate_switch);
        if (!settingManager.isVibrationEnabled()) {
            vibrateSwitch.check(R.id.vibrate_off_btn);
        }
        AlarmExclusiveListener rateListener = new AlarmExclusiveListener(this);
        int mailRate = settingManager.getRefreshMode();
        frequencyBoxes = new ArrayList<CheckBox>();
        int[] mailRateCheckIds = new int[]{R.id.bus_freq_high, R.id.bus_freq_median, R.id.bus_freq_low};
        for (int i = 0; i < mailRateCheckIds.length; i++) {
            CheckBox rateCheckBox = (CheckBox) findViewById(mailRateCheckIds[i]);
            rateCheckBox.setOnCheckedChangeListener(rateListener);
            // Refresh mode is 0-based, unlike alert mode, so a stored 1 checks bus_freq_median.
            if (i == mailRate) {
                rateCheckBox.setChecked(true);
            }
            frequencyBoxes.add(rateCheckBox);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Alert mode 0 means off; otherwise it is the 1-based index of the checked type
        if (!alarmOffButton.isChecked()) {
            // With the switch on but no type checked, setAlertMode is not called and the stored
            // mode stays as it was.
            for (int i = 0; i < alarmTypeBoxes.size(); i++) {
                if (alarmTypeBoxes.get(i).isChecked()) {
                    settingManager.setAlertMode(i + 1);
                    break;
                }
            }
        } else {
            settingManager.setAlertMode(BusAlertSettings.MODE_NONE);
        }

        // Each tag holds either the value read in onCreate or the last one confirmed in onConfirm.
        settingManager.setStationThreshold(((Integer) notifyStationView.getTag()).intValue());
        settingManager.setDistanceThreshold(((Integer) notifyDistanceView.getTag()).intValue());
        settingManager.setTimeThreshold(((Integer) notifyTimeView.getTag()).intValue());
        // Any checked id other than voice_on_btn, including none, turns speech off; vibration
        // below works the same way.
        if (voicePlaySwitch.getCheckedRadioButtonId() == R.id.voice_on_btn) {
            settingManager.setSpeechEnabled(true);
        } else {
            settingManager.setSpeechEnabled(false);
        }
        if (vibrateSwitch.getCheckedRadioButtonId() == R.id.vibrate_on_btn) {
            settingManager.setVibrationEnabled(true);
        } else {
            settingManager.setVibrationEnabled(false);
        }
        // If no rate box is checked, the refresh mode is left unchanged.
        for (int i = 0; i < frequencyBoxes.size(); i++) {
            if (frequencyBoxes.get(i).isChecked()) {
                settingManager.setRefreshMode(i);
                break;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfirm(WheelPickerPopup dialog, int wheelIndex) {
        // The adapter is whichever one showNotifySettingDialog set last, so its mode picks the
        // view to update; wheelIndex is read from that same adapter.
        AlarmWheelAdapter wheel = (AlarmWheelAdapter) dialog.getViewAdapter();
        Integer value = wheel.getValue(wheelIndex);
        CharSequence text = wheel.c(wheelIndex);
        switch (wheel.getMode()) {
            case 1:
                notifyDistanceView.setTag(value);
                notifyDistanceView.setText(text);
                break;
            case 2:
                notifyTimeView.setTag(value);
                notifyTimeView.setText(text);
                break;
            case 3:
                notifyStationView.setTag(value);
                notifyStationView.setText(text);
                break;
            default:
                break;
        }
    }

    public void showNotifySettingDialog(View view) {
        int viewId = view.getId();
        if (viewId == R.id.notify_station) {
            // indexOf turns the held value into a wheel row so the popup opens on the current
            // setting.
            int index = stationWheel.indexOf(((Integer) notifyStationView.getTag()).intValue());
            wheelDialog.setCurrentItem(index);
            wheelDialog.setViewAdapter(stationWheel);
        } else if (viewId == R.id.notify_distance) {
            int index = distanceWheel.indexOf(((Integer) notifyDistanceView.getTag()).intValue());
            wheelDialog.setCurrentItem(index);
            wheelDialog.setViewAdapter(distanceWheel);
        } else if (viewId == R.id.notify_time) {
            int index = timeWheel.indexOf(((Integer) notifyTimeView.getTag()).intValue());
            wheelDialog.setCurrentItem(index);
            wheelDialog.setViewAdapter(timeWheel);
        }
        // Runs for any view, so a view with none of the three ids shows the popup with its
        // previous adapter.
        showWheelDialog(view);
    }

    public void showWheelDialog(View view) {
        // Skipped while the popup is open, so a second tap does not show it again.
        if (!wheelDialog.isShowing()) {
            wheelDialog.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
