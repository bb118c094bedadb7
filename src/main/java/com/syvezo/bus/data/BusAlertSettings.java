/*
 * Keeps the bus arrival-alert configuration as a process-wide singleton that mirrors each setting
 * in AppPreferences. Values are read once when the instance is built, and each setter writes
 * through only when the value changes. It also holds the station targets still waiting for an
 * alert and the one listener to notify. Callers fill the targets with setTargets and then pass
 * each bus update to checkAlert, which fires at most once per target until the targets are set
 * again.
 */
package com.syvezo.bus.data;

import com.syvezo.bus.model.BusInfo;
import com.syvezo.common.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class BusAlertSettings {
    /**
     * Alert modes used by checkAlert, which matches on the bare numbers 1 to 3; MODE_NONE (0)
     * disables both alerts and target collection.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_DISTANCE = 1;
    public static final int MODE_TIME = 2;
    public static final int MODE_STATION = 3;

    public static final int TYPE_NONE = 0;
    public static final int TYPE_SOUND = 1;
    public static final int TYPE_VIBRATE = 2;

    /**
     * Polling intervals that getRefreshIntervalMillis picks according to the refresh mode.
     */
    public static final long REFRESH_SHORT_MS = 10000;
    public static final long REFRESH_MEDIUM_MS = 15000;
    public static final long REFRESH_LONG_MS = 20000;

    private static BusAlertSettings instance = null;
    /**
     * Station numbers that may still trigger an alert; an entry is removed once its alert fires.
     */
    private List<Integer> targets;
    private int alertMode;
    private int stationThreshold;
    private int distanceThreshold;
    private int timeThreshold;
    private boolean vibrationEnabled;
    private boolean speechEnabled;
    private int refreshMode;
    private BusAlertListener alertListener;
    private AppPreferences preferences;

    public static interface BusAlertListener {
        void onAlert(BusInfo busInfo);
    }

    private BusAlertSettings() {
        targets = new ArrayList<Integer>();
        preferences = AppPreferences.getInstance();
        alertMode = preferences.getAlertMode();
        stationThreshold = preferences.getStationThreshold();
        distanceThreshold = preferences.getDistanceThreshold();
        timeThreshold = preferences.getTimeThreshold();
        vibrationEnabled = preferences.isVibrationEnabled();
        speechEnabled = preferences.isSpeechEnabled();
        refreshMode = preferences.getRefreshMode();
    }

    /**
     * The first call creates the instance, which reads all settings from AppPreferences; later
     * calls return the same object.
     */
    public static BusAlertSettings getInstance() {
        if (instance == null) {
            instance = new BusAlertSettings();
        }
        return instance;
    }

    public int getAlertMode() {
        return alertMode;
    }

    public int getStationThreshold() {
        return stationThreshold;
    }

    public int getDistanceThreshold() {
        return distanceThreshold;
    }

    public int getTimeThreshold() {
        return timeThreshold;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public boolean isSpeechEnabled() {
        return speechEnabled;
    }

    public int getRefreshMode() {
        return refreshMode;
    }

    /**
     * Mode 0 gives 10000 ms and mode 2 gives 20000 ms. Any other value, including 1, falls through
     * to the 15000 ms default.
     */
    public long getRefreshIntervalMillis() {
        long intervalMillis = REFRESH_MEDIUM_MS;
        switch (refreshMode) {
            case 0:
                intervalMillis = REFRESH_SHORT_MS;
                break;
            case 2:
                intervalMillis = REFRESH_LONG_MS;
                break;
        }
        return intervalMillis;
    }

    /**
     * Skips the preference write when the mode is unchanged; the setters below follow the same
     * pattern.
     */
    public void setAlertMode(int mode) {
        if (mode != alertMode) {
            alertMode = mode;
            preferences.setAlertMode(alertMode);
        }
    }

    public void setStationThreshold(int station) {
        if (station != stationThreshold) {
            stationThreshold = station;
            preferences.setStationThreshold(stationThreshold);
        }
    }

    public void setDistanceThreshold(int distance) {
        if (distance != distanceThreshold) {
            distanceThreshold = distance;
            preferences.setDistanceThreshold(distanceThreshold);
        }
    }

    public void setTimeThreshold(int time) {
        if (time != timeThreshold) {
            timeThreshold = time;
            preferences.setTimeThreshold(timeThreshold);
        }
    }

    public void setVibrationEnabled(boolean enabled) {
        if (vibrationEnabled != enabled) {
            vibrationEnabled = enabled;
            preferences.setVibrationEnabled(vibrationEnabled);
        }
    }

    public void setSpeechEnabled(boolean enabled) {
        if (speechEnabled != enabled) {
            speechEnabled = enabled;
            preferences.setSpeechEnabled(speechEnabled);
        }
    }

    public void setRefreshMode(int mode) {
        if (refreshMode != mode) {
            refreshMode = mode;
            preferences.setRefreshMode(refreshMode);
        }
    }

    public void setAlertListener(BusAlertListener listener) {
        alertListener = listener;
    }

    /**
     * Replaces the watch list. With alerts off (mode 0) the list stays empty, so turning a mode on
     * later without calling this again leaves nothing to match.
     */
    public void setTargets(List<Integer> stations) {
        targets.clear();
        if (alertMode != 0) {
            targets.addAll(stations);
        }
    }

    /**
     * Fires only when alerts are on and the bus carries a target that is still in the list. Each
     * mode compares its own remaining quantity against its threshold, and a missing quantity never
     * alerts.
     */
    public void checkAlert(BusInfo busInfo) {
        if (alertMode != 0 && busInfo.getTarget() != null) {
            if (targets.contains(busInfo.getTarget())) {
                Boolean alert = false;
                switch (alertMode) {
                    case 1:
                        //通用设置中有距离提醒的相关配置，设置的长度小于这个提醒长度时震动或者响铃
                        if (busInfo.getLeftDistance() != null && busInfo.getLeftDistance() <= distanceThreshold)
                            alert = true;
                        break;
                    // The time threshold is in minutes. A threshold of 3 becomes 180, so a left
                    // time of 150 alerts and 200 does not.
                    case 2:
                        //通用设置中有时间提醒的相关配置，时间少于 ... 分钟进行提醒
                        if (busInfo.getLeftTime() != null && busInfo.getLeftTime() <= timeThreshold * 60)
                            alert = true;
                        break;
                    case 3:
                        // Example: a threshold of 2 alerts when 2, 1 or 0 stations remain.
                        if (busInfo.getLeftStation() != null && busInfo.getLeftStation() <= stationThreshold)
                            alert = true;
                        break;
                }
                if (alert) {
                    if (alertListener != null) {
                        alertListener.onAlert(busInfo);
                    }
                    // Removing the target stops repeated alerts for it on later polls, while other
                    // targets in the list can still fire.
                    targets.remove(busInfo.getTarget());
                }

            }
        }
    }
}
