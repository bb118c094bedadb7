/*
 * Application subclass that publishes itself through a static accessor, then on start sets up the
 * image loader with defaults, initializes the map manager, starts LocationService and registers
 * AppLifecycleHelper for activity callbacks.
 */
package com.syvezo.common;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syvezo.common.utils.AppLifecycleHelper;
import com.syvezo.common.utils.LocationService;

/**
 * 应用入口：保存全局实例，初始化各模块
 */
public class WaybookApp extends Application {
    private static WaybookApp instance;

    /** 百度地图引擎管理器. */
    public BMapManager mapManager;

    public static WaybookApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the rest of the setup, so any code reached from it that calls
        // getInstance() already gets this object; before onCreate runs, getInstance() returns
        // null.
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        mapManager = new BMapManager(this);
        mapManager.init(null, null);
        LocationService.getInstance().start();
        registerActivityLifecycleCallbacks(new AppLifecycleHelper());
    }
}
