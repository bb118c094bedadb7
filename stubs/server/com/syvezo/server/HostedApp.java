package com.syvezo.server;

import com.syvezo.common.WaybookApp;

/**
 * The app's Application as each Robolectric test creates it (robolectric.properties): the app's own WaybookApp,
 * started as in a new process, i.e. without the singletons an earlier test in the same JVM left behind.
 */
public class HostedApp extends WaybookApp {
    @Override
    public void onCreate() {
        AppHost.clearSingletons();
        super.onCreate();
    }
}
