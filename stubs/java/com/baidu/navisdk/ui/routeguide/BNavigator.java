/*
 * Stand-in for the Baidu navigation SDK's guidance screen (com.baidu.navisdk.ui.routeguide.BNavigator): init
 * lays the route-guide views (layout nsdk_layout_rg_main) over the map surface and hands them to
 * RGViewController.initView; startNav shows the first guidance of the planned route and tells the listener
 * guidance started. The views' messages: quit asks with the quit dialog, its confirmation (or the arrival
 * dialog's time-out) ends guidance through the listener's onPageJump (1 quit, 2 arrival); the back key asks
 * to quit too. A space-search refresh request (the control panel's more and net-refresh buttons) shows the
 * along-route search view and refreshes its search.
 */
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.ISubViewListener;
import com.baidu.navisdk.ui.routeguide.subview.SubViewMsg;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class BNavigator {
    /** Delay (ms) after a zoom before the map's level is read back. */
    public static final int MAP_ZOOM_DELAY = 300;

    private static BNavigator instance;

    private Activity activity;
    private IBNavigatorListener listener;

    public static synchronized BNavigator getInstance() {
        if (instance == null) {
            instance = new BNavigator();
        }
        return instance;
    }

    public View init(Activity activity, Bundle config, MapGLSurfaceView mapView) {
        this.activity = activity;
        JarUtils.init(activity);
        BNavConfig.pRGLocateMode = config == null ? 1 : config.getInt(BNavConfig.KEY_ROUTEGUIDE_LOCATE_MODE, 1);
        RGCacheStatus.sWidth = ScreenUtil.getWidth(activity);
        RGCacheStatus.sHeight = ScreenUtil.getHeight(activity);
        RGCacheStatus.sOrientation = activity.getResources().getConfiguration().orientation;
        ViewGroup root = (ViewGroup) JarUtils.inflate(activity, R.layout.nsdk_layout_rg_main, null);
        root.addView(mapView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        RGViewController.getInstance().initView(activity, root, mapView, subViewListener);
        return root;
    }

    public void setListener(IBNavigatorListener listener) {
        this.listener = listener;
    }

    public void startNav() {
        RGViewController.getInstance().initFirstRGInfo();
        RGViewController.getInstance().showRouteDescWindow();
        RGViewController.getInstance().autoHideControlPanelView(10 * 1000);
        if (listener != null) {
            listener.notifyStartNav();
        }
    }

    public void resume() {
        BNRouteGuider.getInstance().resumeRouteGuide();
    }

    public void pause() {
        BNRouteGuider.getInstance().pauseRouteGuide();
    }

    public void onBackPressed() {
        RGViewController.getInstance().showQuitDialog();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        RGCacheStatus.sOrientation = newConfig.orientation;
        RGViewController.getInstance().onOrientationChanged(newConfig);
    }

    public static void destory() {
        RGViewController.destory();
        if (instance != null) {
            instance.activity = null;
            instance.listener = null;
        }
    }

    public boolean isSupportUpSlide() {
        return false;
    }

    /**
     * Empty in this stub, so the car-head view mode is never switched on the map, unlike the real
     * guidance screen.
     */
    public void setCarMode(int mode) {
    }

    /**
     * Empty here as well, so the map is not turned north-up as the real guidance screen would turn
     * it.
     */
    public void setNorthMode() {
    }

    public void showGPSSettingView() {
        if (activity != null) {
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    public void updateCompassLocation(Context context) {
        RGViewController.getInstance().updateCompassLocation(context);
    }

    private void jump(int timing) {
        if (listener != null) {
            listener.onPageJump(timing, null);
        }
    }

    private final ISubViewListener subViewListener = new ISubViewListener() {
        @Override
        public void onMessage(int what, Object arg) {
            if (what == SubViewMsg.MSG_UI_QUIT) {
                RGViewController.getInstance().showQuitDialog();
            } else if (what == SubViewMsg.MSG_ZOOM_LEVEL_CHANGE) {
                RGViewController.getInstance().updateControlPanelView();
            } else if (what == SubViewMsg.MSG_REQUEST_REFRESH_SPACESEARCH) {
                RGViewController.getInstance().showSpaceSearchView();
                RGViewController.getInstance().refreshSpaceSearch();
            }
        }

        @Override
        public int onContainerAction(int action, int arg) {
            // Every action is answered with success here without being carried out; the action and
            // its argument are ignored.
            return SubViewMsg.RC_SUCCESS;
        }

        @Override
        public void onExitDialogConfirm() {
            jump(1);
        }

        @Override
        public void onExitDialogTimeOut() {
            jump(2);
        }

        // Route detail and route plan menu picks are ignored in this stub; the real screen opens
        // those pages.
        @Override
        public void onMenuSelectedRouteDetail() {
        }

        @Override
        public void onMenuSelectedRoutePlan() {
        }

        // Junction-image events do nothing here, since BNRouteGuider's stub returns no junction
        // images to show.
        @Override
        public void onEnlargeRoadMapShowStart() {
        }

        @Override
        public void onEnlargeRoadMapHideStart() {
        }

        @Override
        public void onEnlargeRoadMapHideEnd() {
        }

        @Override
        public void onEnlargeRoadMapImgTouch() {
        }
    };
}
