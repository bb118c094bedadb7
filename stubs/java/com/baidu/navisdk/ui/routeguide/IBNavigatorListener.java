/*
 * Stand-in for the Baidu navigation SDK's guidance screen listener (com.baidu.navisdk.ui.routeguide.IBNavigatorListener).
 */
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;

public interface IBNavigatorListener {
    void onYawingRequestSuccess();

    void onYawingRequestStart();

    void onPageJump(int jumpTiming, Object arg);

    void notifyGPSStatusData(int gpsStatus);

    void notifyLoacteData(LocData locData);

    void notifyNmeaData(String nmeaStr);

    void notifySensorData(SensorData sensorData);

    void notifyStartNav();

    void notifyViewModeChanged(int newMode);
}
