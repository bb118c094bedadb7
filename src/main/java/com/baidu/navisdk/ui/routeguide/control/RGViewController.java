/*
 * Builds, owns and drives the on-screen parts of route guidance: the turn card, assist card,
 * control panel, junction enlargement, route description window, and the lazily made HUD,
 * space-search and pick-point views, plus the arrival, quit, GPS and loading dialogs. initView
 * must run first, since most methods forward to those views and several dereference them without a
 * null check. A main-thread Handler runs the five-second arrival countdown and the delayed
 * panel-hide, car-relocation and turn-info-reset runnables. HUD data is derived from the shared
 * simple-guide bundle through simpleGuideToHUD and an icon mapping. destory disposes everything
 * and drops the singleton, so the next getInstance needs a fresh initView.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.model.RGHUDDataModel;
import com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel;
import com.baidu.navisdk.ui.routeguide.subview.ISubViewListener;
import com.baidu.navisdk.ui.routeguide.subview.RGAssistGuideView;
import com.baidu.navisdk.ui.routeguide.subview.RGControlPanel;
import com.baidu.navisdk.ui.routeguide.subview.RGEnlargeRoadMapView;
import com.baidu.navisdk.ui.routeguide.subview.RGPickPointView;
import com.baidu.navisdk.ui.routeguide.subview.RGRouteDescWindow;
import com.baidu.navisdk.ui.routeguide.subview.RGSimpleGuideView;
import com.baidu.navisdk.ui.routeguide.subview.RGSpaceSearchView;
import com.baidu.navisdk.ui.routeguide.subview.hud.RGHUDControlView;
import com.baidu.navisdk.ui.widget.BNCommonProgressDialog;
import com.baidu.navisdk.ui.widget.BNDialog;
import com.baidu.navisdk.ui.widget.BNDialog.OnFirstBtnClickListener;
import com.baidu.navisdk.ui.widget.BNDialog.OnSecondBtnClickListener;
import com.baidu.navisdk.ui.widget.NewerGuideDialog;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

/**
 * Fields without an access modifier are reachable from other classes in this package as well as
 * from here.
 */
public class RGViewController {
    private static final String TAG = "RouteGuide";
    /**
     * Application context taken from the host activity in initView; dispose clears it together
     * with mActivity.
     */
    Context mContext;
    Activity mActivity;
    private ViewGroup mViewGroup;
    /**
     * Last day/night style passed to onUpdateStyle; space-search and pick-point views made later
     * start in this style.
     */
    private boolean mDayStyle = true;
    /**
     * Receives the exit and menu callbacks; dispose nulls it, after which quitNavWhenTimeOut,
     * quitNavWhenConfirm, showRouteDetail and showRoutePlan do nothing.
     */
    private ISubViewListener mSubViewListener;
    /*子模块**/
    RGSimpleGuideView mRGSimpleGuideView = null;
    RGAssistGuideView mRGAssistGuideView = null;
    RGControlPanel mRGControlPanel = null;
    RGEnlargeRoadMapView mRGEnlargeRoadMapView = null;
    RGRouteDescWindow mRGRouteDescWindow = null;
    /**
     * These three views are not made in initView; they are created on demand by initHUDView,
     * showSpaceSearchView and showPickPointView.
     */
    private RGHUDControlView mRGHUDControlView = null;
    private RGSpaceSearchView mRGSpaceSearchView = null;
    private RGPickPointView mRGPickPointView = null;

    /**
     * Set by showHUDDialog and dismissHUDDialog even when the HUD view is missing, so it records
     * the requested mode; updateHUDLayout checks it.
     */
    private boolean mIsHudShow;
    private boolean mIsARShow;
    /***参数定义**/
    BNDialog mAutoExitDialog;
    TextView mExitDialogText;
    /**
     * Seconds left on the arrival dialog; showExitDialogWhenArrival resets it to 5 and each
     * countdown tick takes one off.
     */
    int mExitTimeOut = 5;    // 到达后自动退出对话框的倒计时秒数
    /**
     * Message code for the one-second countdown tick handled by mainUIHandler.
     */
    private static final int MSG_RG_EXIT_TIMEOUT = 1;
    /**
     * Public message code that mainUIHandler accepts but takes no action on.
     */
    public static final int MSG_RG_ASSIST_HIDE = 2;// 辅助诱导界面隐藏
    private BNDialog mExitDialog;
    private BNDialog mGPSSettingDialog;
    private BNCommonProgressDialog mWaitProgress = null;
    /**
     * volatile so a thread that skips the lock in getInstance still sees a fully built controller.
     */
    private volatile static RGViewController me = null;

    /**
     * Double-checked locking: the unlocked test keeps later calls cheap, and the locked test stops
     * two threads from each building a controller.
     */
    public static RGViewController getInstance() {
        if (me == null) {
            synchronized (RGViewController.class) {
                if (me == null) {
                    me = new RGViewController();
                }
            }
        }
        return me;
    }

    /**
     * dispose runs under the class lock, but clearing me happens after it outside the lock; the
     * next getInstance builds a new, uninitialised controller.
     */
    public static void destory() {
        if (me != null) {
            synchronized (RGViewController.class) {
                if (me != null) {
                    me.dispose();
                }
            }
        }
        me = null;
    }

    /**
     * Tears down in place: sub-views are destroyed and nulled, and dialogs are dismissed only
     * while the host activity is alive. mExitDialog and mWaitProgress are nulled only inside that
     * check, while mAutoExitDialog, mRGHUDControlView and mNewerGuideDialog are nulled in every
     * case.
     */
    private void dispose() {
        if (mRGSimpleGuideView != null) {
            mRGSimpleGuideView.destory();
            mRGSimpleGuideView = null;
        }
        if (mRGControlPanel != null) {
            mRGControlPanel.destory();
            mRGControlPanel = null;
        }
        if (mRGAssistGuideView != null) {
            mRGAssistGuideView.destory();
            mRGAssistGuideView = null;
        }

        if (mRGEnlargeRoadMapView != null) {
            mRGEnlargeRoadMapView.destory();
            mRGEnlargeRoadMapView = null;
        }
        // The route description window gets no destroy call here; only the reference is dropped.
        mRGRouteDescWindow = null;
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.destory();
            mRGSpaceSearchView = null;
        }

        // Clearing the listener means a countdown tick that still fires after dispose reaches
        // quitNavWhenTimeOut and does nothing.
        mSubViewListener = null;

        if (mAutoExitDialog != null && mActivity != null
                && !mActivity.isFinishing()) {
            // Errors from dismissing the auto-exit dialog are swallowed so the rest of the
            // teardown still runs.
            try {
                mAutoExitDialog.dismiss();
            } catch (Exception e) {
            }
        }
        mAutoExitDialog = null;
        mExitDialogText = null;

        if (mExitDialog != null && mActivity != null
                && !mActivity.isFinishing()) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }

        if (mWaitProgress != null && mActivity != null
                && !mActivity.isFinishing()) {
            if (mWaitProgress.isShowing()) {
                mWaitProgress.dismiss();
            }
            mWaitProgress = null;
        }

        // The HUD is dismissed without the isFinishing check used for the dialogs.
        if (mRGHUDControlView != null) {
            mRGHUDControlView.dismiss();
        }
        mRGHUDControlView = null;

        if (mNewerGuideDialog != null && mActivity != null
                && !mActivity.isFinishing()) {
            mNewerGuideDialog.dismiss();
        }
        mNewerGuideDialog = null;

        if (mRGPickPointView != null) {
            mRGPickPointView.destory();
            mRGPickPointView = null;
        }
        // The activity and context are cleared last, because every isFinishing test above still
        // needs mActivity.
        mActivity = null;
        mContext = null;
    }

    /**
     * Builds the five always-present sub-views inside viewGroup; the route description window
     * attaches to mapView instead. The turn card and enlargement view get the activity, while the
     * assist view and control panel get the application context. Must be called before any show,
     * update or hide method.
     */
    public void initView(Activity activity, ViewGroup viewGroup,
                         MapGLSurfaceView mapView, ISubViewListener subViewListener) {
        mContext = activity.getApplicationContext();
        mActivity = activity;
        mViewGroup = viewGroup;
        mSubViewListener = subViewListener;
        mRGSimpleGuideView = new RGSimpleGuideView(mActivity, mViewGroup, subViewListener);
        mRGAssistGuideView = new RGAssistGuideView(mContext, viewGroup, subViewListener);
        mRGControlPanel = new RGControlPanel(mContext, mViewGroup, subViewListener);
        mRGEnlargeRoadMapView = new RGEnlargeRoadMapView(mActivity, mViewGroup, subViewListener);
        mRGRouteDescWindow = new RGRouteDescWindow(mActivity, mapView, subViewListener);
        //获得焦点
        mViewGroup.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus moves to the touched view only when the finger lifts, not on down or move.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.requestFocus();
                }
                // Returning true claims the gesture for this group, so ACTION_UP arrives here and
                // the touch does not fall through to views behind it.
                return true;
            }
        });
        // Main/auxiliary-road clicks on the assist view go to mMainAuxiliaryClickListener, which
        // resets the turn info and refreshes the space search.
        mRGAssistGuideView.setMainAuxiliaryClickListener(mMainAuxiliaryClickListener);
    }

    /**
     * Creates the HUD only once; later calls do nothing, so live data must come through
     * updateHudInfo. It seeds the HUD from the shared simple-guide bundle; a missing remain_dist
     * or start_dist key reads as 0 through Bundle.getInt. It needs mActivity and mViewGroup from
     * initView.
     */
    public void initHUDView() {
        if (mRGHUDControlView == null) {
            mRGHUDControlView = new RGHUDControlView(mActivity, mViewGroup);
            Bundle mSimpleBundle = RGSimpleGuideModel.sSimpleGuideBundle;
            int mRemainDist = mSimpleBundle.getInt("remain_dist");
            int mStartDist = mSimpleBundle.getInt("start_dist");
            Bundle mHUDBundle = simpleGuideToHUD(
                    RGSimpleGuideModel.getInstance().getData(1, mRemainDist, mStartDist));
            // Goes through getInstance, which is this object while the singleton is live, so the
            // new HUD view is filled straight away.
            RGViewController.getInstance().updateHudInfo(mHUDBundle);
        }
    }

    /**
     * Translates a simple-guide bundle into HUD keys. remain_dist becomes hud_remaindist,
     * formatted with Chinese units. resid becomes hud_resid after simpleResToHUDRes, and road_name
     * becomes hud_nextroad. hud_head_angle is copied from the HUD data model. resid and road_name
     * are copied only when present, so the HUD may get a partial bundle.
     */
    public Bundle simpleGuideToHUD(Bundle simpleBundle) {
        LogUtil.e(TAG, "simpleGuideToHUD");
        Bundle HUDBundle = new Bundle();
        int updatefType = simpleBundle.getInt("updatetype");
        int mRemainDist = simpleBundle.getInt("remain_dist");

        StringBuffer buffer = new StringBuffer();
        RoutePlanUtil.formatDistance(mRemainDist, RoutePlanUtil.UnitLangEnum.ZH, buffer);
        // buffer was just created, so this test always passes and hud_remaindist is always
        // written; a missing remain_dist formats as distance 0.
        if (buffer != null) {
            LogUtil.e("hud", "containKey RemainDist");
            HUDBundle.putString("hud_remaindist", buffer.toString());
        }
        if (simpleBundle.containsKey("resid")) {
            LogUtil.e("hud", "containKey ResId");
            HUDBundle.putInt("hud_resid", simpleResToHUDRes(simpleBundle.getInt("resid")));
        }
        if (simpleBundle.containsKey("road_name")) {
            LogUtil.e("hud", "containKey RoadName");
            HUDBundle.putString("hud_nextroad", simpleBundle.getString("road_name"));
        }

        HUDBundle.putString("hud_head_angle", RGHUDDataModel.getInstance().getData().getString("hud_head_angle"));
        return HUDBundle;
    }

    public void initARView() {

    }

    /**
     * While the guidance state machine is in SpaceSearch, the enlargement, HUD and assist views
     * are not re-laid out. The compass is repositioned in every state.
     */
    public void onOrientationChanged(Configuration newConfig) {
        if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            if (mRGEnlargeRoadMapView != null) {
                mRGEnlargeRoadMapView.onConfigurationChanged(newConfig);
            }

            // HUD layout is redone only in the HUD state; updateHUDLayout also needs mIsHudShow
            // and an existing HUD view.
            if ("HUD".equals(RouteGuideFSM.getInstance().getCurrentState())) {
                updateHUDLayout();
            }

            if (mRGAssistGuideView != null) {
                mRGAssistGuideView.onOrientationChanged(newConfig);
            }
        }
        BNavigator.getInstance().updateCompassLocation(mContext);
    }

    // 主UI线程
    public Handler mainUIHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_RG_EXIT_TIMEOUT:
                    // In large-map mode the tick returns without counting down or re-posting, so
                    // the countdown ends here until showExitDialogWhenArrival starts a new one.
                    if (RGMapModeViewController.getInstance().isLargeMapMode()) {
                        return;
                    }
                    // The decrement comes before any dialog check. Trace: the show posts a tick at
                    // 1 s, ticks take 5 down through 4, 3, 2, 1 and 0, and the quit fires on the
                    // fifth tick, about five seconds after the dialog opened.
                    mExitTimeOut--;
                    if (mAutoExitDialog != null) {
                        if (mAutoExitDialog.isShowing()) {
                            // Chooses between two message resources by whether pRGLocateMode
                            // equals 2, and fills in the remaining seconds.
                            String msgString = JarUtils
                                    .getResources()
                                    .getString(
                                            BNavConfig.pRGLocateMode == 2 ? R.string.nsdk_string_rg_nav_gps_demo_over
                                                    : R.string.nsdk_string_rg_nav_gps_over,
                                            mExitTimeOut);
                            mExitDialogText.setText(msgString);
                        } else {
                            // Removing the pending tick does not end the countdown: while time
                            // remains, the branch below posts a new one, so a hidden or missing
                            // dialog still leads to the timeout quit.
                            if (mainUIHandler != null) {
                                mainUIHandler.removeMessages(MSG_RG_EXIT_TIMEOUT);
                            }
                        }
                    } else {
                        if (mainUIHandler != null) {
                            mainUIHandler.removeMessages(MSG_RG_EXIT_TIMEOUT);
                        }
                    }

                    // At zero the dialog is closed first, then the listener gets
                    // onExitDialogTimeOut; no further tick is posted.
                    if (mExitTimeOut <= 0) {
                        // 退出时间到
                        dismissAutoExitDialog();
                        quitNavWhenTimeOut();
                        return;
                    } else {
                        if (mainUIHandler != null) {
                            // Removing before sending keeps at most one tick in the queue, so the
                            // count never speeds up.
                            mainUIHandler.removeMessages(MSG_RG_EXIT_TIMEOUT);
                            mainUIHandler.sendEmptyMessageDelayed(
                                    MSG_RG_EXIT_TIMEOUT, 1000);
                        }
                    }
                    break;
                case MSG_RG_ASSIST_HIDE:
                    break;
            }
        }
    };

    /**
     * Starts the arrival countdown from 5 seconds. It builds the message from the inflated text
     * view, replaces any earlier auto-exit dialog, and shows the new one only while the activity
     * is alive. The first tick is posted even when showing fails, so the timeout quit still
     * follows.
     */
    public void showExitDialogWhenArrival() {
        mExitTimeOut = 5;
        mExitDialogText = (TextView) JarUtils.inflate(mActivity,
                R.layout.nsdk_layout_rg_exitdialog_text, null);
        String msgString = JarUtils
                .getResources()
                .getString(
                        BNavConfig.pRGLocateMode == 2 ? R.string.nsdk_string_rg_nav_gps_demo_over
                                : R.string.nsdk_string_rg_nav_gps_over,
                        mExitTimeOut);
        mExitDialogText.setText(msgString);
        // Dismissing first keeps only one auto-exit dialog referenced and on screen.
        dismissAutoExitDialog();
        mAutoExitDialog = new BNDialog(mActivity)
                .enableBackKey(true)
                .setTitleText(
                        JarUtils.getResources().getString(
                                R.string.nsdk_string_rg_nav_title_tip))
                .setContentMessage(mExitDialogText.getText().toString())
                .setFirstBtnText(
                        JarUtils.getResources().getString(
                                R.string.nsdk_string_rg_exit_check))
                .setOnFirstBtnClickListener(
                        new OnFirstBtnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Confirming closes both dialogs and removes the pending tick, so
                                // the timeout path cannot fire a second quit after
                                // onExitDialogConfirm.
                                dismissAutoExitDialog();
                                dismissGPSSettingDialog();
                                if (mainUIHandler != null) {
                                    mainUIHandler.removeMessages(MSG_RG_EXIT_TIMEOUT);
                                }
                                quitNavWhenConfirm();
                            }
                        });
        if (mAutoExitDialog != null && !mAutoExitDialog.isShowing()) {
            if (mActivity != null && !mActivity.isFinishing()) {
                // BadTokenException is caught because showing a dialog for an activity whose
                // window is gone throws it; the failure is only logged.
                try {
                    mAutoExitDialog.show();
                } catch (WindowManager.BadTokenException e) {
                    LogUtil.e(TAG,
                            "dialog show failed because activity is NOT running!");
                }
            }
        }

        if (mainUIHandler != null) {
            mainUIHandler.removeMessages(MSG_RG_EXIT_TIMEOUT);
            mainUIHandler.sendEmptyMessageDelayed(MSG_RG_EXIT_TIMEOUT, 1000);
        }
    }

    /**
     * Both quit helpers only forward to the listener; after dispose they are no-ops.
     */
    public void quitNavWhenTimeOut() {
        if (mSubViewListener != null) {
            mSubViewListener.onExitDialogTimeOut();
        }
    }

    public void quitNavWhenConfirm() {
        if (mSubViewListener != null) {
            mSubViewListener.onExitDialogConfirm();
        }
    }

    /**
     * The reference is cleared only while the activity is alive; during finishing it is kept and
     * dismiss is not attempted. Exceptions from dismiss are logged, not rethrown.
     */
    final void dismissAutoExitDialog() {
        if (mAutoExitDialog != null && mActivity != null
                && !mActivity.isFinishing()) {
            if (mAutoExitDialog.isShowing()) {
                try {
                    mAutoExitDialog.dismiss();
                } catch (Exception e) {
                    LogUtil.e("test", e.toString());
                }
            }
            mAutoExitDialog = null;
        }
    }

    /**
     * Builds a new quit dialog on every call, replacing the stored one. The text again depends on
     * pRGLocateMode equalling 2. The second button quits through onExitDialogConfirm, and both
     * buttons also close any GPS-setting dialog.
     */
    public void showQuitDialog() {
        if (mActivity != null) {
            mExitDialog = new BNDialog(mActivity)
                    .enableBackKey(true)
                    .setTitleText(
                            JarUtils.getResources().getString(
                                    R.string.nsdk_string_rg_nav_title_tip))
                    .setContentMessage(
                            BNavConfig.pRGLocateMode == 2 ? JarUtils
                                    .getResources().getString(
                                            R.string.nsdk_string_rg_nav_gps_demo_exit)
                                    : JarUtils
                                    .getResources()
                                    .getString(
                                            R.string.nsdk_string_rg_nav_gps_exit))
                    .setSecondBtnText(
                            JarUtils.getResources().getString(
                                    R.string.nsdk_string_rg_exit_check))
                    .setOnSecondBtnClickListener(new OnSecondBtnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismissGPSSettingDialog();
                            quitNavWhenConfirm();
                        }
                    })
                    .setFirstBtnText(
                            JarUtils.getResources().getString(
                                    R.string.nsdk_string_rg_nav_dialog_cancel))
                    .setOnFirstBtnClickListener(new OnFirstBtnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismissGPSSettingDialog();
                        }
                    });

            if (!mExitDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
                mExitDialog.show();
            }
        }
    }

    /**
     * The GPS dialog is built once and reused until dismissGPSSettingDialog nulls it. Its first
     * button closes it and opens the GPS settings view through BNavigator. Show failures are
     * logged.
     */
    public void showGPSSettingDialog() {
        if (mGPSSettingDialog == null) {
            mGPSSettingDialog = new BNDialog(mActivity)
                    .setTitleText(
                            JarUtils.getResources().getString(
                                    R.string.nsdk_string_rg_nav_title_tip))
                    .setContentMessage(
                            JarUtils.getResources().getString(
                                    R.string.nsdk_string_rg_gps_not_open_and_set))
                    .setFirstBtnText(
                            JarUtils.getResources().getString(
                                    R.string.nsdk_string_rg_alert_setting))
                    .setOnFirstBtnClickListener(new OnFirstBtnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismissGPSSettingDialog();
                            BNavigator.getInstance().showGPSSettingView();
                        }
                    })
                    .setSecondBtnText(
                            JarUtils.getResources().getString(
                                    R.string.nsdk_string_rg_nav_dialog_cancel))
                    .setOnSecondBtnClickListener(new OnSecondBtnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dismissGPSSettingDialog();
                        }
                    });
        }
        if (mGPSSettingDialog != null && mActivity != null && !mActivity.isFinishing()) {
            try {
                mGPSSettingDialog.show();
            } catch (Exception e) {
                LogUtil.e(TAG,
                        "dialog show failed because activity is NOT running!");
            }
        }
    }

    /**
     * Nulling happens only while the activity is alive, so the next showGPSSettingDialog rebuilds
     * the dialog.
     */
    public void dismissGPSSettingDialog() {
        if (mGPSSettingDialog != null && mActivity != null && !mActivity.isFinishing()) {
            if (mGPSSettingDialog.isShowing()) {
                mGPSSettingDialog.dismiss();
            }
            mGPSSettingDialog = null;
        }
    }

    /**
     * Shows the control panel and route info, then schedules the panel to hide after delayedTime
     * ms. Removing the earlier callback restarts the timer: a call with 5000 at t=0 and another at
     * t=3000 hide the panel at t=8000. Only the panel is hidden later, not the route info.
     */
    public void autoHideControlPanelView(int delayedTime) {
        if (mRGControlPanel != null) {
            mRGControlPanel.show();
        }
        if (mRGSimpleGuideView != null) {
            mRGSimpleGuideView.showRouteInfo();
        }
        if (mainUIHandler != null && mHideControlPanelRunnable != null) {
            mainUIHandler.removeCallbacks(mHideControlPanelRunnable);
            mainUIHandler.postDelayed(mHideControlPanelRunnable, delayedTime);
        }
    }

    /**
     * Only stops the pending hide; whatever is visible stays as it is.
     */
    public void cancleAutoHideControlPanel() {
        if (mainUIHandler != null && mHideControlPanelRunnable != null) {
            mainUIHandler.removeCallbacks(mHideControlPanelRunnable);
        }
    }

    final Runnable mHideControlPanelRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRGControlPanel != null) {
                mRGControlPanel.hide();
            }
        }
    };

    /**
     * Seeds the first guidance frame from the engine totals and first manoeuvre. The total
     * distance goes in for both distance arguments. The result is merged into the shared bundle
     * and pushed to the turn card, and the description window gets distance, time and end name.
     * mRGSimpleGuideView and the RoutePlanModel are dereferenced directly, so initView and a
     * registered model are required.
     */
    public void initFirstRGInfo() {
        int mTotalDist = RGEngineControl.getInstance().getTotalDistance();
        int mTotalTime = RGEngineControl.getInstance().getTotalTime();
        int mRemainDist = RGEngineControl.getInstance().getFirstRemainDist();
        String mRoadName = RGEngineControl.getInstance().getFirstRoadName();
        int mTurnType = RGEngineControl.getInstance().getFirstTurnType();
        Bundle simpleData = RGSimpleGuideModel.getInstance().getDataFromRouteResult(
                mTurnType, mRemainDist, mRoadName, mTotalDist, mTotalDist);
        // putAll merges, so keys in the shared bundle that simpleData lacks keep their earlier
        // values.
        RGSimpleGuideModel.sSimpleGuideBundle.putAll(simpleData);
        mRGSimpleGuideView.updateSimpleGuide(RGSimpleGuideModel.sSimpleGuideBundle);
        RoutePlanModel routePlanModel = (RoutePlanModel) NaviDataEngine.getInstance()
                .getModel("RoutePlanModel");
        updateRouteDescDistanceAndTime(mTotalDist, mTotalTime);
        RoutePlanNode endNode = routePlanModel.getEndNode();
        if (endNode != null) {
            String endName = routePlanModel.getNodeName(mContext, endNode, false);
            updateRouteDescEndName(endName);
        }
        // The node list is published before the thread starts, because initSavedNodeList reads it
        // from that thread.
        RoutePlanModel.sNavNodeList = routePlanModel.getRouteInput();
        // The history rewrite runs on a new thread, off the caller's thread, and is not awaited.
        new Thread(new Runnable() {

            @Override
            public void run() {
                initSavedNodeList();
            }
        }).start();
    }

    /**
     * Wipes the saved history, then adds every node from index 1 on. For [start, via, end], via
     * and end are saved. An empty or one-node list leaves the history empty.
     */
    final void initSavedNodeList() {
        //导航起始点目前不放入记录中
        ContinueNaviHistoryHelper.getInstance(mContext).clearAllHistories();
        for (int i = 1; i < RoutePlanModel.sNavNodeList.size(); i++) {
            ContinueNaviHistoryHelper.getInstance(mContext).addHistory(
                    RoutePlanModel.sNavNodeList.get(i));
        }
    }

    /**
     * Starts engine guidance, then shows the route description 500 ms later on the UI handler. The
     * state is read only for the log line. showRGView does nothing here.
     */
    public void showRouteDescWindow() {
        RGViewController.getInstance().showRGView();
        BNRouteGuider.getInstance().startRouteGuide();
        try {
            mainUIHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    //state为当前的Ｆsm所处的状态
                    String state = RouteGuideFSM.getInstance().getCurrentState();
                    LogUtil.e("test", "showRouteDescWindow state=" + state);
                    if (mRGRouteDescWindow != null) {
                        mRGRouteDescWindow.showRouteDescription();
                    }
                }
            }, 500);
        } catch (Exception e) {
            LogUtil.e("test", e.toString());
        }
    }

    /**
     * Any exception from the description window is swallowed, as in updateRouteDescEndName.
     */
    public void updateRouteDescDistanceAndTime(int totalDistance, int totalTime) {
        try {
            if (mRGRouteDescWindow != null) {
                mRGRouteDescWindow.setDistanceAndTime(totalDistance, totalTime);
            }
        } catch (Exception e) {
        }
    }

    public void updateRouteDescEndName(String endName) {
        try {
            if (mRGRouteDescWindow != null) {
                mRGRouteDescWindow.setEndName(endName);
            }
        } catch (Exception e) {
        }
    }

    public void showRGView() {
    }

    /**
     * 更新普通诱导view引导信息
     *
     * @param bundle
     */
    public void updateSimpleGuideInfo(Bundle bundle) {
        if (mRGSimpleGuideView != null) {
            mRGSimpleGuideView.updateData(bundle);
        }
    }

    /**
     * 更新hud诱导引导信息
     *
     * @param bundle
     */
    public void updateHudInfo(Bundle bundle) {
        if (mRGHUDControlView != null) {
            mRGHUDControlView.updateData(bundle);
        }
    }


    /**
     * 更新普AR诱导view引导信息
     *
     * @param bundle
     */
    public void updateARInfo(Bundle bundle) {
    }

    /**
     * 更新辅助诱导view引导信息
     *
     * @param bundle
     */
    public void updateAssistView(Bundle bundle) {
        if (mRGAssistGuideView != null) {
            mRGAssistGuideView.updateData(bundle);
        }
    }

    /**
     * 显示辅助诱导view
     */
    public void showAssistView() {
        if (mRGAssistGuideView != null) {
            mRGAssistGuideView.show();
        }
    }

    /**
     * 隐藏并清除辅助诱导信息
     */
    public void clearAssistInfo() {
        if (mRGAssistGuideView != null) {
            mRGAssistGuideView.clear();
        }
    }

    /**
     * 隐藏辅助诱导信息
     */
    public void hideAssistInfo() {
        if (mRGAssistGuideView != null) {
            mRGAssistGuideView.hide();
        }
    }

    /**
     * 判断路口放大图的栅格图是否有效
     */
    public boolean isEnlargeRoadMapValid(String datasource, String key) {
        // Returns false when the enlargement view does not exist, rather than asking it.
        return mRGEnlargeRoadMapView != null ? mRGEnlargeRoadMapView.isRasterImageValid(
                datasource, key) : false;
    }

    /**
     * 更新逐个路口放大图数据
     *
     * @param bundle
     */
    public void updateEnlargeRoadMap(Bundle bundle) {
        if (mRGEnlargeRoadMapView != null) {
            mRGEnlargeRoadMapView.updateData(bundle);
        }
    }

    /**
     * 显示逐个路口放大图
     */
    public void showEnlargeRoadMap() {
        if (mRGEnlargeRoadMapView != null) {
            mRGEnlargeRoadMapView.show();
        }
    }

    /**
     * 隐藏逐个路口放大图动画
     */
    public void hideEnlargeRoadMapAnimation() {
        if (mRGEnlargeRoadMapView != null) {
            mRGEnlargeRoadMapView.hideListenAnimation();
        }
    }

    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * 启动下载时的进度条dialog
     */
    public void postEnlargeMapProgressRunnable() {
        if (mainUIHandler != null && mProgressRunnable != null) {
            mActivity.runOnUiThread(mProgressRunnable);
        }
    }

    public void setLocateIcon(int icon) {
        if (mRGControlPanel != null) {
            mRGControlPanel.setLocateIcon(icon);
        }
    }

    /**
     * Same restartable delay as autoHideControlPanelView: each call cancels the pending relocation
     * and schedules a new one delayTime ms ahead.
     */
    public void autoLocCar(int delayTime) {
        if (mainUIHandler != null && mLocCarRunnable != null) {
            mainUIHandler.removeCallbacks(mLocCarRunnable);
            mainUIHandler.postDelayed(mLocCarRunnable, delayTime);

        }
    }

    public void cancelLocCar() {
        if (mainUIHandler != null && mLocCarRunnable != null) {
            mainUIHandler.removeCallbacks(mLocCarRunnable);
        }
    }

    /**
     * Skipped in large-map mode. Otherwise it sets the locate button back to the car icon. On API
     * 11 and above it applies the preferred car-heading mode; below that it falls back to
     * north-up.
     */
    private Runnable mLocCarRunnable = new Runnable() {
        @Override
        public void run() {
            if (RGMapModeViewController.getInstance().isLargeMapMode()) {
                LogUtil.e(LogUtil.LOGTAG,
                        "locate icon: isLargeMapMode return");
                return;
            }

            if (mRGControlPanel != null) {
                mRGControlPanel.setLocateIcon(RGCarHeadModeController.LOCATE_BUTTON_CAR);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                int carHeadMode = RGCarHeadModeController.getInstance()
                        .getPreferCarCode();
                BNavigator.getInstance().setCarMode(carHeadMode);
                LogUtil.e(LogUtil.LOGTAG,
                        "locate icon: set to car prefer and auto");
            } else {
                // 设置正北模式
                BNavigator.getInstance().setNorthMode();
                LogUtil.e(LogUtil.LOGTAG, "locate icon: set to north and auto");
            }
        }
    };

    /**
     * Shows the route-info row only when the total-remaining-distance setting is 1 and up-slide is
     * not supported; in any other case it hides both route info and assist info.
     */
    private Runnable mResetTurnInfoRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.e(TAG, "resetTurnInfo #01");
            if ((BNSettingManager.getShowTotalRemainDist() == 1)
                    && (!BNavigator.getInstance().isSupportUpSlide())) {
                showRouteInfoView();
                LogUtil.e(TAG, "resetTurnInfo +1");
            } else {
                LogUtil.e(TAG, "resetTurnInfo -1");
                hideRouteInfoView();
                hideAssistInfo();
            }
        }
    };

    public void updateControlPanelView() {
        if (mRGControlPanel != null) {
            mRGControlPanel.updateView();
        }
    }

    /**
     * Here and in the show/hide turn and route info methods, hideAllGuideView and
     * updateSimpleMapLayout, sub-views are used without null checks, so calling them before
     * initView or after dispose throws NullPointerException.
     */
    public void HideAllSimpleGuideView() {
        mRGSimpleGuideView.hide();
        mRGAssistGuideView.hide();
        mRGControlPanel.hide();
    }

    public void showTurnInfoView() {
        mRGSimpleGuideView.showTurnInfo();
    }

    public void hideTurnInfoView() {
        mRGSimpleGuideView.hideTurnInfo();
    }

    public void showRouteInfoView() {
        mRGSimpleGuideView.showRouteInfo();
    }

    public void hideRouteInfoView() {
        mRGSimpleGuideView.hideRouteInfo();
    }

    /**
     * Hud模式
     */
    public void showHUDDialog() {
        // The flag is set even when nothing is shown, so getHudShowStatus reports the requested
        // HUD mode, not actual visibility.
        if (mRGHUDControlView != null && mActivity != null && !mActivity.isFinishing()) {
            mRGHUDControlView.show();
        }
        mIsHudShow = true;
    }

    public void dismissHUDDialog() {
        if (mRGHUDControlView != null && mActivity != null && !mActivity.isFinishing()) {
            mRGHUDControlView.dismiss();
        }
        mIsHudShow = false;
    }

    public boolean getHudShowStatus() {
        return mIsHudShow;
    }

    /**
     * AR模式
     */
    public void showARDialog() {
    }

    public void dismissARDialog() {
    }

    public boolean getARShowStatus() {
        return mIsARShow;
    }

    public void updateSatelliteNum(int satelliteNum) {
        // A count of -1 is skipped, leaving the last count on screen.
        if (satelliteNum != -1 && mRGSimpleGuideView != null) {
            mRGSimpleGuideView.updateSatelliteNum(satelliteNum);
        }
    }

    public void showRouteDetail() {
        if (mSubViewListener != null) {
            mSubViewListener.onMenuSelectedRouteDetail();
        }
    }

    public void showRoutePlan() {
        if (mSubViewListener != null) {
            mSubViewListener.onMenuSelectedRoutePlan();
        }
    }

    /**
     * Reuses one progress dialog, updating its message and making it cancelable on each call. Show
     * errors are swallowed, and the dialog is returned whether or not it appeared. The first call
     * needs mActivity to build it.
     */
    public BNCommonProgressDialog showLoading(String msg) {
        if (mWaitProgress == null) {
            mWaitProgress = new BNCommonProgressDialog(mActivity);
        }
        if (mWaitProgress != null) {
            mWaitProgress.setMessage(msg).setCancelable(true);
        }

        if (!mWaitProgress.isShowing() && mActivity != null && !mActivity.isFinishing()) {
            try {
                mWaitProgress.show();
            } catch (Exception e) {
            }
        }
        return mWaitProgress;
    }

    /**
     * Keeps the instance, so the next showLoading reuses it.
     */
    public void dismissLoading() {
        if (mWaitProgress != null && mActivity != null && !mActivity.isFinishing()) {
            mWaitProgress.dismiss();
        }
    }

    public void hideAllGuideView() {
        mRGSimpleGuideView.hide();
        mRGAssistGuideView.hide();
    }

    /**
     * The search view is built, shown and styled only when absent, so a second call leaves it
     * untouched; the control panel is shown on every call and must exist.
     */
    public void showSpaceSearchView() {
        if (mRGSpaceSearchView == null) {
            mRGSpaceSearchView = new RGSpaceSearchView(mActivity, mViewGroup,
                    mSubViewListener);
            mRGSpaceSearchView.show();
            mRGSpaceSearchView.onUpdateStyle(mDayStyle);
        }
        mRGControlPanel.show();
    }

    /**
     * Destroying and nulling here means the next showSpaceSearchView builds a fresh view.
     */
    public void hideSpaceSearchView() {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.hide();
            mRGSpaceSearchView.destory();
            mRGSpaceSearchView = null;
        }
    }

    public void refreshSpaceSearch() {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.searchSpace();
        }
    }

    public void showMoreBtn(boolean isShow) {
        if (mRGControlPanel != null) {
            mRGControlPanel.showMoreBtn(isShow);
        }
    }

    public void showNetRefreshBtn(boolean isShow) {
        // The net-refresh button is forwarded only when the config flag allows it; otherwise the
        // call is ignored.
        if (BNavConfig.pRGNetRefreshEnable) {
            if (mRGControlPanel != null) {
                mRGControlPanel.showNetRefreshBtn(isShow);
            }
        }
    }

    public void showRefreshSearchBtn(boolean isShow) {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.showRefreshSearchBtn(isShow);
        }
    }

    /**
     * 显示实时路况按钮
     *
     * @param isShow
     */
    public void showRoadConditionBtn(boolean isShow) {
        // As with net refresh, the road-condition button obeys a config flag first.
        if (BNavConfig.pRGRoadConditionEnable) {
            if (mRGControlPanel != null) {
                mRGControlPanel.showITSBtn(isShow);
            }
        }
    }

    /**
     * 显示定位按钮
     *
     * @param isShow
     */
    public void showLocationBtn(boolean isShow) {
        if (mRGControlPanel != null) {
            mRGControlPanel.showLocationBtn(isShow);
        }
    }

    public void setSearchRefreshIcon(int resId) {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.setSearchRefreshIcon(resId);
        }
    }

    public void handleSpaceSearchBkgLayerClick(int mode) {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.handleSpaceSearchBkgLayerClick(mode);
        }
    }

    public void handleSpaceSearchRoutePlanSuccess() {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.handleRoutePlanSuccess();
        }
    }

    public void handlePickPointRoutePlanSuccess() {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.handleRoutePlanSuccess();
        }
    }

    public void updateSimpleMapLayout() {
        mRGSimpleGuideView.updateLayoutParams();
    }

    public void updateHUDLayout() {
        if (mIsHudShow && mRGHUDControlView != null) {
            mRGHUDControlView.onOrientationChanged();
        }
    }

    public void updateVoiceMode(int mode) {
    }

    public void spaceSearchBackToRG() {
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.back();
        }
    }

    public void pickPointBackToRG() {
        if (mRGPickPointView != null) {
            mRGPickPointView.back();
        }
    }

    /**
     * Stores the style before forwarding it, so views created later by showSpaceSearchView or
     * showPickPointView pick it up; only the turn card, panel, space-search and pick-point views
     * are restyled here.
     */
    public void onUpdateStyle(boolean isDay) {
        mDayStyle = isDay;
        if (mRGSimpleGuideView != null) {
            mRGSimpleGuideView.onUpdateStyle(isDay);
        }
        if (mRGControlPanel != null) {
            mRGControlPanel.onUpdateSytle(isDay);
        }
        if (mRGSpaceSearchView != null) {
            mRGSpaceSearchView.onUpdateStyle(mDayStyle);
        }
        if (mRGPickPointView != null) {
            mRGPickPointView.onUpdateStyle(mDayStyle);
        }
    }

    /**
     * On a main/auxiliary-road click, the turn info is reset after 300 ms and any open space
     * search is refreshed.
     */
    public RGAssistGuideView.IMainAuxiliaryClickListener mMainAuxiliaryClickListener = new RGAssistGuideView.IMainAuxiliaryClickListener() {

        @Override
        public void onMainAuxiliaryClick() {
            postResetTurnInfoRunnable();
            refreshSpaceSearch();
        }
    };

    public void setFullViewBtnIcon(boolean show) {
        if (mRGControlPanel != null) {
            mRGControlPanel.setFullViewBtnIcon(show);
        }
    }

    public void postResetTurnInfoRunnable() {
        if (mainUIHandler != null && mResetTurnInfoRunnable != null) {
            // Earlier posts are not removed, so two clicks within 300 ms run the reset twice.
            mainUIHandler.postDelayed(mResetTurnInfoRunnable, 300);
        }
    }

    private NewerGuideDialog mNewerGuideDialog;

    public void showNewerGuideDialog() {
    }

    /**
     * 展示兴趣点
     */
    public void showPickPointView() {
        // Same lazy pattern as the space-search view: build, show and style once; later calls do
        // nothing until hidePickPointView destroys it.
        if (mRGPickPointView == null) {
            mRGPickPointView = new RGPickPointView(mActivity, mViewGroup, mSubViewListener);
            mRGPickPointView.show();
            mRGPickPointView.onUpdateStyle(mDayStyle);
        }
    }

    /**
     * 隐藏兴趣点
     */
    public void hidePickPointView() {
        if (mRGPickPointView != null) {
            mRGPickPointView.hide();
            mRGPickPointView.destory();
            mRGPickPointView = null;
        }
    }

    /**
     * Maps each simple-guide turn icon to its HUD icon. The plain and _s variants share one
     * target, for example turn_left_s gives hud_turn_left, and turn_dest has a single form. An id
     * that matches no branch is returned unchanged, so the HUD shows the simple-guide drawable
     * itself.
     */
    private int simpleResToHUDRes(int simpleRes) {
        //direct back
        if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_back || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_back_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_back;
            //direct turn branch center
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_branch_center || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_branch_center_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_branch_center;
            //direct turn branch left
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_branch_left || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_branch_left_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_branch_left;
            //direct turn branch right
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_branch_right || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_branch_right_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_branch_right;
            //direct turn dest
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_dest) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_dest;
            //direct turn front
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_front || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_front_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_front;
            //direct turn left
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_left;
            //direct turn left back
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left_back || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left_back_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_left_back;
            //direct turn left front
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left_front || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left_front_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_left_front;
            //direct turn left side
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left_side || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left_side_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_left_side;
            //direct turn left side ic
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_left_side_ic;
            //direct turn left side main
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left_side_main || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_left_side_main;
            //direct turn right
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_right;
            //direct turn right side
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right_side || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right_side_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_right_side;
            //direct turn right back
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right_back || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right_back_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_right_back;
            //direct turn right front
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right_front || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right_front_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_right_front;
            //direct turn right side ic
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right_side_ic || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right_side_ic_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_right_side_ic;
            //direct turn right side main
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right_side_main || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_right_side_main_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_right_side_main;
            //direct turn branch left straight
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_branch_left_straight;
            //direct turn branch right straight
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_branch_right_straight_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_branch_right_straight;
            //direct turn tollgate
        } else if (simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_tollgate || simpleRes == R.drawable.nsdk_drawable_rg_ic_turn_tollgate_s) {
            simpleRes = R.drawable.nsdk_drawable_rg_hud_turn_tollgate;
        }
        return simpleRes;
    }

    /**
     * 动态布局指南针的位置
     *
     * @param context 上下文
     */
    public void updateCompassLocation(Context context) {
        // Uses mContext, not the context argument. x is the cached screen width minus 30 dp, and y
        // is 126 dp. On a 1080-px-wide screen at density 3, x is about 990 px and y about 378 px.
        BNMapController.getInstance().resetCompassPosition(RGCacheStatus.sWidth - ScreenUtil.dip2px(mContext, 30), ScreenUtil.dip2px(mContext, 126), -1);
        LogUtil.e(TAG, "updateCompassLocation sWidth=" + RGCacheStatus.sWidth + ",sHeight=" + RGCacheStatus.sHeight);

    }
}
