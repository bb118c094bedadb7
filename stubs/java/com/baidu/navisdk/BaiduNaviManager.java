/*
 * Stand-in for the Baidu navigation SDK's entry point (com.baidu.navisdk.BaiduNaviManager), an engine:
 * initEngine reports the start, checks the app's key and starts the engine only for a verified key; the key
 * is verified by Baidu's licence service, which can't be had, so no key verifies and the engine never starts.
 * launchNavigator, on a started engine, plans the route from start to end, shows the wait dialog and hands
 * the guidance settings to the listener; createNMapView makes the navigation map surface.
 */
package com.baidu.navisdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.verify.BNKeyVerifyListener;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

import java.util.ArrayList;

public class BaiduNaviManager {
    /** onVerifyFailed code: the key could not be verified. */
    public static final int KEY_VERIFY_FAILED = 1;

    private static BaiduNaviManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean engineStarted;
    private ProgressDialog waitDialog;

    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle config);

        void onJumpToDownloader();
    }

    public static synchronized BaiduNaviManager getInstance() {
        if (instance == null) {
            instance = new BaiduNaviManager();
        }
        return instance;
    }

    public void initEngine(Activity activity, String sdcardPath, final BNaviEngineManager.NaviEngineInitListener initListener,
                           final String key, final BNKeyVerifyListener verifyListener) {
        JarUtils.init(activity);
        handler.post(new Runnable() {
            @Override
            public void run() {
                initListener.engineInitStart();
                if (verifyKey(key)) {
                    verifyListener.onVerifySucc();
                    engineStarted = true;
                    initListener.engineInitSuccess();
                } else {
                    verifyListener.onVerifyFailed(KEY_VERIFY_FAILED, "key校验失败");
                    initListener.engineInitFail();
                }
            }
        });
    }

    /** Baidu's licence service, the only one that can verify a key, can't be had: no key verifies. */
    private boolean verifyKey(String key) {
        return false;
    }

    /**
     * Plans the route (coordinates in bd09ll degrees) and hands the guidance settings to the listener; returns
     * false, doing nothing, while the engine has not started.
     */
    public boolean launchNavigator(Activity activity, double startLat, double startLng, String startName,
                                   double endLat, double endLng, String endName, boolean isGPSNav,
                                   final OnStartNavigationListener listener) {
        if (!engineStarted) {
            return false;
        }
        ArrayList<RoutePlanNode> nodes = new ArrayList<RoutePlanNode>();
        nodes.add(new RoutePlanNode(new GeoPoint((int) (startLng * 1e5), (int) (startLat * 1e5)), 0, startName, null));
        nodes.add(new RoutePlanNode(new GeoPoint((int) (endLng * 1e5), (int) (endLat * 1e5)), 0, endName, null));
        BNRoutePlaner.getInstance().setPointsToCalcRoute(nodes, 0);
        waitDialog = ProgressDialog.show(activity, null, "正在计算路线…", false, false);
        final Bundle config = new Bundle();
        config.putInt(BNavConfig.KEY_ROUTEGUIDE_LOCATE_MODE, isGPSNav ? 1 : 2);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onJumpToNavigator(config);
            }
        });
        return true;
    }

    public MapGLSurfaceView createNMapView(Activity activity) {
        return new MapGLSurfaceView(activity);
    }

    public void dismissWaitProgressDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }
}
