/*
 * Stand-in for the Baidu navigation SDK's engine manager (com.baidu.navisdk.BNaviEngineManager): only its
 * listener of the engine's start-up, which BaiduNaviManager.initEngine reports to.
 */
package com.baidu.navisdk;

public class BNaviEngineManager {
    public interface NaviEngineInitListener {
        void engineInitSuccess();

        void engineInitStart();

        void engineInitFail();
    }
}
