/*
 * Stand-in for the Baidu location SDK client (com.baidu.location.LocationClient), a device: after start()
 * it reports a fix to its registered listeners on the main thread, again every scan span while started. The fix comes from the system
 * property waybook.location = "lat,lng[,province,city]" (bd09ll degrees); unset, it is 杭州 武林广场
 * (30.2746,120.1636, 浙江省, 杭州市); "none" reports nothing (no fix can be had). Province, city and the
 * address text (province + city) are filled when the option asks for the address.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    public static final String PROPERTY = "waybook.location";
    private static final String DEFAULT = "30.2746,120.1636,浙江省,杭州市";

    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation fix = fix();
                if (started && fix != null) {
                    for (BDLocationListener listener : listeners) {
                        listener.onReceiveLocation(fix);
                    }
                }
                if (started && option.scanSpan > 0) {
                    mainHandler.postDelayed(this, option.scanSpan);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation fix() {
        String setting = System.getProperty(PROPERTY, DEFAULT).trim();
        if (setting.equals("none")) {
            return null;
        }
        String[] parts = setting.split(",");
        BDLocation fix = new BDLocation();
        fix.latitude = Double.parseDouble(parts[0].trim());
        fix.longitude = Double.parseDouble(parts[1].trim());
        fix.radius = 30f;
        if (option.needAddress && parts.length >= 4) {
            fix.province = parts[2].trim();
            fix.city = parts[3].trim();
            fix.addrStr = fix.province + fix.city;
        }
        return fix;
    }
}
