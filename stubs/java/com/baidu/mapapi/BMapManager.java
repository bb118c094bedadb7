/*
 * Stand-in for the Baidu map SDK 2.x engine manager (com.baidu.mapapi.BMapManager). The real one loads
 * the native map engine and checks the app key with Baidu's server; here there is no engine to load
 * and no key is checked or made valid (the listener is never called back).
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private final Context context;

    public BMapManager(Context context) {
        this.context = context;
    }

    public boolean init(String key, MKGeneralListener listener) {
        return context != null;
    }

    public boolean start() {
        return true;
    }

    public boolean stop() {
        return true;
    }

    public void destroy() {
    }
}
