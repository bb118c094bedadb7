package com.syvezo.common;

import android.app.Application;

/**
 * 应用入口：保存全局实例，初始化各模块
 */
public class WaybookApp extends Application {
    private static WaybookApp instance;

    public static WaybookApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
