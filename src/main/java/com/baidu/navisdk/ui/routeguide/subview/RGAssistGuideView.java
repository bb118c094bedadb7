/*
 * Shows up to three assist-guidance icons during route guidance, each in a circular progress view,
 * plus a button that switches between main and auxiliary road. updateData unpacks a bundle and
 * sends SHOW requests to recieveShowInfo, which picks a slot. UPDATE requests go to
 * updateAssistProgress, which moves a ring forward, and HIDE requests go to recieveHideInfo, which
 * fills the ring, then removes the entry and packs the rest together. mCurAssistArrayList and
 * mAssistProgressView share indexes, so list entry i always drives view i, and restoreAssist
 * redraws the views from the list. Separately, the MsgHandler registered in the constructor shows
 * or hides the switch button, and mHideHandler clears the one-time guide image after a delay.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.base.MsgHandler;
import com.baidu.navisdk.comapi.routeguide.RouteGuideParams;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.widget.CircleProgressImageView;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.vi.VMsg;

import java.util.ArrayList;

/*
 * 辅助诱导面板
 */
public class RGAssistGuideView extends RGBaseView {

    private static final String TAG = "RouteGuide";
    /**
     * Codes read from the bundle key "updatetype"; updateAssistInfo ignores any other value.
     */
    static final public int UPDATE_TYPE_SHOW = 1;
    static final public int UPDATE_TYPE_UPDATE = 2;
    static final public int UPDATE_TYPE_HIDE = 3;

    /**
     * Capacity given to the list; the three-slot limit elsewhere is written as the literal 3,
     * matching the length of mProgressViewID.
     */
    private static final int MAX_ASSIST_INFO = 3;

    /**
     * Slot view ids; position in this array is the slot index shared with mCurAssistArrayList.
     */
    private static final int[] mProgressViewID = {
            R.id.bnav_rg_assist_top0_progressbar,
            R.id.bnav_rg_assist_top1_progressbar,
            R.id.bnav_rg_assist_top2_progressbar};

    /**
     * Callback for a tap on the switch button; taps do nothing while no listener is set.
     */
    public interface IMainAuxiliaryClickListener {
        public void onMainAuxiliaryClick();
    }

    private SparseIntArray mAssistIconMap = null;
    /**
     * Active assist entries in slot order, each type at most once; recieveShowInfo appends only
     * while size is below 3, so it never holds more than three.
     */
    private ArrayList<AssistInfo> mCurAssistArrayList = null;

    private RelativeLayout mTurnInfoPanel;

    private View mAssistInfoLayout;
    private CircleProgressImageView[] mAssistProgressView = null;

    Context mContext;
    ImageView mMainAuxiliarySwitch;
    ImageView mMainAuxiliaryGuide;
    IMainAuxiliaryClickListener mMainAuxiliaryClickListener;

    /**
     * what codes understood by mHideHandler; each hides one of the two image views.
     */
    private static final int AUTO_HIDE_MAIN_AUXILIARY_BTN = 1;
    private static final int AUTO_HIDE_MAIN_AUXILIARY_GUIDE = 2;
    /**
     * Plain Handler bound to the looper of the thread that builds this view; delayed messages on
     * it hide the switch or the guide image.
     */
    @SuppressLint("HandlerLeak")
    Handler mHideHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AUTO_HIDE_MAIN_AUXILIARY_BTN) {
                mMainAuxiliarySwitch.setVisibility(View.GONE);
            } else if (msg.what == AUTO_HIDE_MAIN_AUXILIARY_GUIDE) {
                mMainAuxiliaryGuide.setVisibility(View.GONE);
            }
        }

    };
    /**
     * Engine message receiver; careAbout subscribes to the two ids handled below, and the
     * constructor registers it with VMsg.
     */
    private MsgHandler mMsgHandler = new MsgHandler() {

        @Override
        public void careAbout() {
            this.observe(4142);
            this.observe(4144);
        }

        @Override
        public void handleMessage(Message msg) {
            // 4142: 显示主辅切换按钮, 4144: 隐藏主辅切换按钮
            if (msg.what == 4142) {
                mMainAuxiliarySwitch.setVisibility(View.VISIBLE);
                // The guide image appears only once: the preference defaults to true and is
                // written false right after the first display, so later shows of the switch skip
                // it.
                if (PreferenceHelper.getInstance(mContext).getBoolean(
                        "sp_rg_main_auxiliary_guide", true)) {
                    mMainAuxiliaryGuide.setVisibility(View.VISIBLE);
                    // Removing any pending hide before posting a new one restarts the 5000 ms
                    // countdown instead of stacking two timers.
                    mHideHandler.removeMessages(AUTO_HIDE_MAIN_AUXILIARY_GUIDE);
                    mHideHandler.sendEmptyMessageDelayed(
                            AUTO_HIDE_MAIN_AUXILIARY_GUIDE, 5000);
                    PreferenceHelper.getInstance(mContext).putBoolean(
                            "sp_rg_main_auxiliary_guide",
                            false);
                }
                BNStatisticsManager.onEvent(mContext, "10221", "10221");
            } else if (msg.what == 4144) {
                mMainAuxiliarySwitch.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Looks up every view in rootView and starts with the three slots and the switch hidden; SHOW
     * updates and message 4142 make them visible later.
     */
    public RGAssistGuideView(Context context, View rootView,
            ISubViewListener listener) {
        mContext = context;
        VMsg.registerMessageHandler(mMsgHandler);
        int length = BNavR.ASSIST_ICON_ID.length;
        mAssistIconMap = new SparseIntArray(length);

        for (int i = 0; i < length; i++) {
            mAssistIconMap.put(i, BNavR.gTurnIconID[i]);
        }

        mCurAssistArrayList = new ArrayList<AssistInfo>(MAX_ASSIST_INFO);
        mTurnInfoPanel = (RelativeLayout) rootView
                .findViewById(R.id.bnav_rg_turn_info_panel);
        mAssistInfoLayout = rootView
                .findViewById(R.id.bnav_rg_assistguide_layout);
        // Length 3 must match mProgressViewID, because the loop below indexes that array with the
        // same i.
        mAssistProgressView = new CircleProgressImageView[3];
        for (int i = 0; i < mAssistProgressView.length; i++) {
            mAssistProgressView[i] = (CircleProgressImageView) rootView
                    .findViewById(mProgressViewID[i]);
            mAssistProgressView[i].setVisibility(View.GONE);
        }
        mMainAuxiliarySwitch = (ImageView) rootView
                .findViewById(R.id.bnav_rg_main_auxiliary_switch);
        mMainAuxiliarySwitch.setVisibility(View.GONE);
        // The button hides itself before calling the listener and also dismisses the guide image
        // if it is on screen, so both disappear with one tap.
        mMainAuxiliarySwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mMainAuxiliaryClickListener != null) {
                    BNStatisticsManager.onEvent(mContext, "10222", "10222");
                    mMainAuxiliarySwitch.setVisibility(View.GONE);
                    mMainAuxiliaryClickListener.onMainAuxiliaryClick();
                    if (null != mMainAuxiliaryGuide
                            && mMainAuxiliaryGuide.isShown()) {
                        mMainAuxiliaryGuide.setVisibility(View.GONE);
                    }
                }
            }
        });

        mMainAuxiliaryGuide = (ImageView) rootView
                .findViewById(R.id.bnav_rg_main_auxiliary_guide);
        mMainAuxiliaryGuide.setVisibility(View.GONE);
        // Any touch on the guide image hides it; returning false leaves the event unconsumed.
        mMainAuxiliaryGuide.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mMainAuxiliaryGuide.setVisibility(View.GONE);
                return false;
            }
        });
        mSubViewListener = listener;
    }

    /**
     * 设置主辅切换回调监听
     */
    public void setMainAuxiliaryClickListener(
            IMainAuxiliaryClickListener clickListener) {
        mMainAuxiliaryClickListener = clickListener;
    }

    @Override
    public void show() {
        // Guarded so that repeated show calls don't log or set visibility again.
        if (mAssistInfoLayout.getVisibility() != View.VISIBLE) {
            LogUtil.e(TAG, "AssistantIconUpdate show");
            mAssistInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mAssistInfoLayout.getVisibility() == View.VISIBLE) {
            LogUtil.e(TAG, "AssistantIconUpdate hide");
            mAssistInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so a bundle without "updatetype" falls into the
     * default branch of updateAssistInfo and changes nothing.
     */
    @Override
    public void updateData(Bundle bundle) {
        int nUpdateType = bundle.getInt("updatetype");
        int nAssistType = bundle.getInt("assisttype");
        int nSpeed = bundle.getInt("speed");

        updateAssistInfo(nUpdateType, nAssistType, nSpeed);
    }

    @Override
    public void destory() {
        VMsg.unregisterMessageHandler(mMsgHandler);
    }

    /**
     * For types 0, 4, 5, 6 and 13, nSpeed is a subtype index: it goes through the matching
     * RouteGuideParams table and then into a BNavR icon table. Example: type 4, nSpeed 2 gives
     * BNavR.BlindBendTypeIResID[RouteGuideParams.BlindBendType[2]]. Other types index
     * ASSIST_ICON_ID by type directly. Out-of-range values throw ArrayIndexOutOfBoundsException.
     */
    private int getResourceIdByType(int nAssistType, int nSpeed) {
        // 路口特征
        if (nAssistType == 0) {
            return BNavR.JointTypeIResID[RouteGuideParams.JointType[nSpeed]];
        }
        // 避让弯道
        else if (nAssistType == 4) {
            return BNavR.BlindBendTypeIResID[RouteGuideParams.BlindBendType[nSpeed]];
        }
        // 陡坡
        else if (nAssistType == 5) {
            return BNavR.SlopTypeIResID[RouteGuideParams.SlopType[nSpeed]];
        }
        // 落石
        else if (nAssistType == 6) {
            return BNavR.RockFallTypeIResID[RouteGuideParams.RockFallType[nSpeed]];
        }
        // 狭窄路
        else if (nAssistType == 13) {
            return BNavR.NarrowTypeIResID[RouteGuideParams.NarrowType[nSpeed]];
        } else
            return BNavR.ASSIST_ICON_ID[nAssistType];
    }

    /**
     * Starts a slot fresh: progress goes back to 0 because a reused slot begins a new countdown.
     * Indexes past the three views are logged and ignored.
     */
    private void setAssistView(int resid, int index, int nAssistType,
            int nSpeed) {
        if (index >= mAssistProgressView.length) {
            LogUtil.e(TAG, "set assist view failed!");
            return;
        }

        LogUtil.e(TAG, "AssistantIconUpdate resid: " + resid + " index:"
                + index);

        CircleProgressImageView ImageView = mAssistProgressView[index];
        ImageView.setMainProgress(0);
        ImageView.setVisibility(View.VISIBLE);
        // Type 8 shows nSpeed divided by 1000 with integer division, so 60000 and 60500 both show
        // "60"; other types clear the text.
        if (nAssistType == 8) {
            ImageView.setText("" + nSpeed / 1000);
        } else {
            ImageView.setText(null);
        }

        ImageView.setImageDrawable(JarUtils.getResources().getDrawable(resid));
    }

    /**
     * Puts a newly shown assist into a slot. An empty list takes slot 0, and a known type
     * refreshes its own slot. A new type takes the next free slot while fewer than three are
     * shown. When all three are full, the lower type number has priority.
     */
    private void recieveShowInfo(int resid, int nAssistType, int nSpeed) {
        int size = mCurAssistArrayList.size();

        LogUtil.e(TAG, "recieveShowInfo  size=" + size);

        if (size == 0) {
            setAssistView(resid, 0, nAssistType, nSpeed);
            AssistInfo assistInfo = new AssistInfo();
            assistInfo.mAssistType = nAssistType;
            assistInfo.mSpeedLimit = nSpeed;
            mCurAssistArrayList.add(assistInfo);

        } else {
            // A type already on screen is redrawn in place and not appended, which keeps each type
            // in the list once.
            int index = indexOfAssisType(nAssistType);

            // 存在相同的辅助诱导类型。
            if (index != -1) {
                setAssistView(resid, index, nAssistType, nSpeed);
                mCurAssistArrayList.get(index).mAssistType = nAssistType;
                mCurAssistArrayList.get(index).mSpeedLimit = nSpeed;
            } else {
                // 列表满了，按优先级显示
                if (size >= 3) {
                    for (int i = 0; i < mCurAssistArrayList.size(); i++) {
                        if (nAssistType < mCurAssistArrayList.get(i).mAssistType) {
                            setAssistView(resid, i, nAssistType, nSpeed);
                            mCurAssistArrayList.get(i).mAssistType = nAssistType;
                            mCurAssistArrayList.get(i).mSpeedLimit = nSpeed;
                            break;
                        }
                    }
                } else {
                    setAssistView(resid, size, nAssistType, nSpeed);
                    AssistInfo assistInfo = new AssistInfo();
                    assistInfo.mAssistType = nAssistType;
                    assistInfo.mSpeedLimit = nSpeed;
                    mCurAssistArrayList.add(assistInfo);
                }

            }
        }
    }

    /**
     * For UPDATE requests the speed field carries the progress value; resid is not used.
     */
    private void recieveUpdateInfo(int resid, int nAssistType, int nSpeed) {
        updateAssistProgress(nAssistType, nSpeed);
    }

    /**
     * Linear scan that returns the first slot holding nAssistType, or -1 when that type is not
     * shown.
     */
    private int indexOfAssisType(int nAssistType) {
        for (int i = 0; i < mCurAssistArrayList.size(); i++) {
            if (mCurAssistArrayList.get(i).mAssistType == nAssistType) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Hides an assist in two stages. If its ring is not yet at 100, the ring is filled and a
     * what=2 message with the type and speed in arg1 and arg2 is posted to mainUIHandler after 50
     * ms. When a hide for the type arrives with the ring already at 100, the entry is removed and
     * the remaining slots are redrawn. Unknown types are ignored.
     */
    private void recieveHideInfo(int resid, int nAssistType, int nSpeed) {
        int index = indexOfAssisType(nAssistType);

        if (index != -1) {

            if (mAssistProgressView[index].getMainProgress() != 100) {
                mAssistProgressView[index].setMainProgress(100);

                Message tipsmsg = RGViewController.getInstance().mainUIHandler
                        .obtainMessage(
                                2,
                                nAssistType, nSpeed);
                RGViewController.getInstance().mainUIHandler.sendMessageDelayed(
                        tipsmsg, 50);
            } else {
                // Removing from the list shifts later entries down one index, so every remaining
                // entry has to be redrawn into its new slot below.
                mCurAssistArrayList.remove(index);
                mAssistProgressView[index].setMainProgress(100);
                mAssistProgressView[index].setVisibility(View.GONE);

                if (!mCurAssistArrayList.isEmpty()) {
                    if (mCurAssistArrayList.size() <= 3) {

                        // Redraws entry i into view i with its saved progress and text. Example:
                        // types [2,5,9] after hiding 5 become [2,9]; view 0 shows 2, view 1 shows
                        // 9, and view 2 is hidden below. For type 0 the icon comes from
                        // RouteGuideParams.JointType indexed by the stored value; every other
                        // type takes ASSIST_ICON_ID by type.
                        for (int i = 0; i < mCurAssistArrayList.size(); i++) {
                            // 路口特征
                            if (mCurAssistArrayList.get(i).mAssistType == 0) {
                                resid = BNavR.JointTypeIResID[RouteGuideParams.JointType[mCurAssistArrayList
                                        .get(i).mSpeedLimit]];
                            } else {
                                resid = BNavR.ASSIST_ICON_ID[mCurAssistArrayList
                                        .get(i).mAssistType];
                            }

                            mAssistProgressView[i].setImageDrawable(JarUtils
                                    .getResources().getDrawable(resid));

                            if (mCurAssistArrayList.get(i).mAssistType == 8) {
                                mAssistProgressView[i].setText(""
                                        + mCurAssistArrayList.get(i).mSpeedLimit
                                        / 1000);
                            } else {
                                mAssistProgressView[i].setText("");
                            }

                            mAssistProgressView[i]
                                    .setMainProgress(mCurAssistArrayList.get(i).mProgress);
                            mAssistProgressView[i].setVisibility(View.VISIBLE);

                        }
                    }
                    // 隐藏后面不存在的辅助诱导
                    if (mCurAssistArrayList.size() != 3) {
                        for (int i = mCurAssistArrayList.size(); i < 3; i++) {
                            LogUtil.e(TAG, "AssistantIconUpdate recieveHideInfo resid: "
                                    + resid + " mAssistProgressView" + i);
                            mAssistProgressView[i].setVisibility(View.GONE);
                        }
                    }
                }
            }

        }

    }

    /**
     * Only SHOW needs an icon, so only that branch resolves a resource id; the others pass 0.
     */
    private void updateAssistInfo(int UpdateType, int nAssistType, int nSpeed) {
        int resId;
        switch (UpdateType) {
            case UPDATE_TYPE_SHOW:
                resId = getResourceIdByType(nAssistType, nSpeed);
                LogUtil.e(TAG, "AssistantIconUpdate UPDATE_TYPE_SHOW! nAssistType:"
                        + nAssistType + ",nSpeed:" + nSpeed);
                recieveShowInfo(resId, nAssistType, nSpeed);
                break;

            case UPDATE_TYPE_UPDATE:
                LogUtil.e(TAG, "AssistantIconUpdate UPDATE_TYPE_UPDATE! nAssistType:"
                        + nAssistType + ",nSpeed:" + nSpeed);
                recieveUpdateInfo(0, nAssistType, nSpeed);
                break;

            case UPDATE_TYPE_HIDE:
                LogUtil.e(TAG, "AssistantIconUpdate UPDATE_TYPE_HIDE! nAssistType:"
                        + nAssistType + ",nSpeed:" + nSpeed);
                recieveHideInfo(0, nAssistType, nSpeed);
                break;

            default:
                break;
        }
    }

    /**
     * Moves the ring of the slot that holds nAssistType. The guard drops unknown types and indexes
     * beyond the views or the list. The value is also stored in the list so that compaction and
     * restoreAssist can redraw it.
     */
    private void updateAssistProgress(int nAssistType, int Progress) {

        int index = indexOfAssisType(nAssistType);

        if (index <= -1 || index >= mAssistProgressView.length
                || index >= mCurAssistArrayList.size()) {
            return;
        }

        mCurAssistArrayList.get(index).mAssistType = nAssistType;
        mCurAssistArrayList.get(index).mProgress = Progress;

        mAssistProgressView[index].setMainProgress(Progress);
    }

    @Override
    public boolean isVisibility() {
        return (mAssistInfoLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Empties the list and hides every slot; the visibility of the whole assist layout is left as
     * it was.
     */
    public void clear() {
        mCurAssistArrayList.clear();
        LogUtil.e(TAG, "AssistantIconUpdate Clear");
        for (int i = 0; i < mAssistProgressView.length; i++) {
            mAssistProgressView[i].setVisibility(View.GONE);
        }
    }

    /**
     * Debug text listing (type, speed) for each entry, then (text, visibility) for each slot view.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("assist array list= " + mCurAssistArrayList.size() + "[");
        for (AssistInfo info : mCurAssistArrayList) {
            builder.append("(" + info.mAssistType + "," + info.mSpeedLimit
                    + ")");
        }
        builder.append("]");

        builder.append("text view = [");
        for (CircleProgressImageView progressView : mAssistProgressView) {
            builder.append("(" + progressView.getText() + ", "
                    + progressView.getVisibility() + ")");
        }
        builder.append("]");

        return builder.toString();
    }

    /**
     * 恢复辅助诱导动画过程
     */
    private void restoreAssistInfo(int index, AssistInfo assistInfo) {

        if (index >= mAssistProgressView.length) {
            LogUtil.e(TAG, "set assist view failed!");
            return;
        }

        int resid = getResourceIdByType(assistInfo.mAssistType,
                assistInfo.mSpeedLimit);

        LogUtil.e(TAG, "AssistantIconUpdate resid: " + resid + " index:" + index);

        CircleProgressImageView ImageView = mAssistProgressView[index];

        ImageView.setVisibility(View.VISIBLE);

        if (assistInfo.mAssistType == 8) {
            ImageView.setText("" + assistInfo.mSpeedLimit / 1000);
        } else {
            ImageView.setText(null);
        }

        ImageView.setImageDrawable(JarUtils.getResources().getDrawable(resid));
        ImageView.setMainProgress(assistInfo.mProgress);
    }

    /**
     * 恢复所有辅助诱导动画过程
     */
    public synchronized void restoreAssist() {

        if (null != mCurAssistArrayList && mCurAssistArrayList.size() > 0) {
            for (int i = 0; i < mCurAssistArrayList.size(); i++) {
                AssistInfo assistInfo = mCurAssistArrayList.get(i);
                LogUtil.e("RouteGuide", "AssistantIconUpdate"
                        + assistInfo.toString());
                restoreAssistInfo(i, assistInfo);
            }
        }
    }

    public void onOrientationChanged(Configuration newConfig) {
        // Returns without changes if any slot view is missing.
        for (int i = 0; i < mAssistProgressView.length; i++) {
            if (mAssistProgressView[i] == null) {
                return;
            }
        }
        if (mMainAuxiliarySwitch != null) {
            // The layout follows RGCacheStatus.sOrientation, not newConfig. In portrait the switch
            // sits below the assist layout with a 14 dp left margin. Otherwise it sits right of
            // the assist layout and below the turn panel, with a 20 dp top margin. New params
            // replace all earlier rules.
            if (RGCacheStatus.sOrientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = ScreenUtil
                        .dip2px(mContext, 14);
                layoutParams.addRule(RelativeLayout.BELOW,
                        mAssistInfoLayout.getId());
                mMainAuxiliarySwitch.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = ScreenUtil
                        .dip2px(mContext, 0);
                layoutParams.topMargin = ScreenUtil
                        .dip2px(mContext, 20);
                layoutParams.addRule(RelativeLayout.RIGHT_OF,
                        mAssistInfoLayout.getId());
                layoutParams.addRule(RelativeLayout.BELOW,
                        mTurnInfoPanel.getId());
                mMainAuxiliarySwitch.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Entry for one shown assist. Equality, hashCode and ordering all use mAssistType only, so two
     * entries with the same type but different speed or progress compare equal.
     */
    private static class AssistInfo implements Comparable<AssistInfo> {
        public int mAssistType;
        /**
         * Second value from the bundle: the speed shown as a number divided by 1000 for type 8,
         * and a subtype table index for the types handled specially in getResourceIdByType.
         */
        public int mSpeedLimit;
        /**
         * Last progress received through UPDATE; recieveHideInfo compaction and restoreAssistInfo
         * redraw the ring from it.
         */
        public int mProgress;

        @Override
        public int compareTo(AssistInfo another) {
            // Only the sign of the type difference is returned, so the result is always -1, 0 or
            // 1.
            int type = this.mAssistType - another.mAssistType;
            if (type > 0) {
                return 1;
            } else if (type < 0) {
                return -1;
            }

            return 0;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + mAssistType;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            AssistInfo other = (AssistInfo) obj;
            if (mAssistType != other.mAssistType)
                return false;
            return true;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("AssistType: ").append(mAssistType)
                    .append(" SpeedLimit: ").append(mSpeedLimit);
            return builder.toString();
        }

    }
}
