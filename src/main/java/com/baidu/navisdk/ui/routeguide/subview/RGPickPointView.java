/*
 * Shows a map point-picking overlay during route guidance. A tap on the map places a bubble at the
 * tapped geographic position. Confirming turns that position into a via point or a new end point
 * for route recalculation, chosen by RGCacheStatus.sPickPointType. The map observer is added in
 * onShow and removed in onHide and destory, so taps and confirm events reach this view only while
 * it is registered. Confirmation needs the bubble to still be visible, so hiding the bubble
 * cancels a pending pick.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.widget.RGBubbleView;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * The page for driver selecting some point on the map while driving
 */
public class RGPickPointView extends RGBaseView implements View.OnClickListener {
	private static final String TAG = "RouteGuide";
	private RelativeLayout mTitleLayout;
	private ImageButton mBackButton;
	private ImageButton mConfirmButton;
	private TextView mTitleTextView;
	private Activity mActivity;
	private View mPickPointView;
	private ViewGroup mViewGroup;
	/**
	 * Set true by handleSingleClick; until then the confirm button ignores presses.
	 */
	private boolean mHasPickPoint = false;

	private RGBubbleView mBubbleView;

	/**
	 * Type 2 with arg1 514 carries a MotionEvent in arg2 and is handled as a map tap. Type 1 with
	 * arg1 263 confirms directly, skipping the mHasPickPoint check that the confirm button
	 * applies. All other combinations are ignored.
	 */
	private BNMapObserver mBNMapObserver = new BNMapObserver() {
		@Override
		public void update(BNSubject subject, int type, int arg1, Object arg2) {
			if(2 == type){
				switch (arg1) {
				case 514:
					MotionEvent motion = (MotionEvent) arg2;
					handleSingleClick(motion);
					break;
				}
			}

			if(1 == type){
				switch (arg1) {
				case 263:
					confirmPickPoint();
					break;
				}
			}
		}
	};

	public RGPickPointView(Activity activity, ViewGroup viewGroup,
						   ISubViewListener subViewListener) {
		mActivity = activity;
		mSubViewListener = subViewListener;
		mViewGroup = viewGroup;
		// Inflated without a parent and then added, so its views are found through mViewGroup;
		// their ids must not clash with other children of that container.
		mPickPointView = JarUtils.inflate(mActivity, R.layout.nsdk_layout_rg_selectpt_view, null);
		mViewGroup.addView(mPickPointView);
		mBubbleView = new RGBubbleView(activity);
		mBubbleView.setBtnShow(false);
		BNMapController mMapController = BNMapController.getInstance();
		mBubbleView.setMapController(mMapController.getMapController());
		// Added after the pick-point layout, so Android draws the bubble above it.
		mViewGroup.addView(mBubbleView.getView());
		mTitleLayout = (RelativeLayout) mViewGroup
				.findViewById(R.id.pickpoint_title_layout);
		mTitleTextView = (TextView) mViewGroup
				.findViewById(R.id.pickpoint_title_tv);
		mBackButton = (ImageButton) mViewGroup.findViewById(R.id.btn_pickpoint_back);
		mBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }

        });
		mConfirmButton = (ImageButton) mViewGroup.findViewById(R.id.btn_confirm_pickpoint);
		mConfirmButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						handlePicpointConfirm();
					}
					
				});
	}

	@Override
	protected void onShow() {
		super.onShow();
		BNMapController mMapController = BNMapController.getInstance();
		// Paired with deleteObserver in onHide, so map taps are handled only while the view is
		// shown.
		mMapController.addObserver(mBNMapObserver);
		
		if (mPickPointView != null) {
			mPickPointView.setVisibility(View.VISIBLE);
		}
		
        // 显示一个点状态
        NMapControlProxy.getInstance().setLayerMode(4);
	}

	@Override
	protected void onHide() {
		super.onHide();
		BNMapController.getInstance().deleteObserver(mBNMapObserver);
		if (mPickPointView != null) {
			mPickPointView.setVisibility(View.INVISIBLE);
		}

        // Restores the layer mode changed to 4 in onShow.
        NMapControlProxy.getInstance().setLayerMode(3);
	}

	@Override
	public void updateData(final Bundle data) {

	}

	@Override
	public void destory() {
		if (mViewGroup != null && mPickPointView != null) {
			mViewGroup.removeView(mPickPointView);
			// Nulling the view makes later onShow or onHide calls skip their visibility changes.
			mPickPointView = null;
		}
		if (mViewGroup != null && mBubbleView != null) {
			mViewGroup.removeView(mBubbleView.getView());
		}
		BNMapController mMapController = BNMapController.getInstance();
		// Also runs if onHide already removed the observer, so destory works whether or not the
		// view was hidden first.
		mMapController.deleteObserver(mBNMapObserver);
	}

	@Override
	public void onClick(View v) {
	}

	public void onUpdateStyle(boolean isDay) {
		// Returns if any view is missing, so the style is never applied only in part.
		if(mBackButton == null ||mConfirmButton == null ||mTitleLayout == null ||mTitleTextView == null){
			return;
		}
		if (isDay) {
			mTitleTextView.setTextColor(0xff333333);
		} else {
			mTitleTextView.setTextColor(0xffb2bdc1);
		}
		mBackButton.setBackgroundDrawable(JarUtils.getResources().
				getDrawable(isDay ?  R.drawable.nsdk_drawable_common_bg_prj_card_selector:R.drawable.nsdk_drawable_common_bg_prj_card_night));
		mBackButton.setImageDrawable(JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_common_ic_map_back : R.drawable.nsdk_drawable_common_ic_map_back_night));
		mConfirmButton.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector :R.drawable.nsdk_drawable_common_bg_prj_card_night));
		mTitleLayout.setBackgroundDrawable(JarUtils.getResources().getDrawable(isDay? R.drawable.nsdk_drawable_common_bg_prj_card_selector:R.drawable.nsdk_drawable_common_bg_prj_card_night));
	}

	/**
	 * 单击地图事件
	 */
	final void handleSingleClick(MotionEvent event){
		LogUtil.e(TAG, "handleSingleClick START");
		int eventX = (int) event.getX();
		int eventY = (int) event.getY();
		// Touch coordinates are truncated to whole pixels before conversion to a map position.
		GeoPoint geo = BNMapController.getInstance().getGeoPosByScreenPos(eventX, eventY);
		// Records source 4 on the route plan's point-select node before the bubble is shown.
		int pickPointType = 4;
		((RoutePlanModel)NaviDataEngine.getInstance()
				.getModel("RoutePlanModel")).getPointSelectNode().setFrom(pickPointType);
		String pickPoiName = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_point);
		
		// Type 1 uses the via-point title and type 2 the end-point title; any other value keeps
		// the generic pick-point title.
		if (RGCacheStatus.sPickPointType == 1) {
			pickPoiName = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_via_point);
		}else if (RGCacheStatus.sPickPointType == 2) {
			pickPoiName = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_end_point);
		}
		
		if (mBubbleView != null) {
			// The bubble keeps geo, which confirmPickPoint later reads back through getGeoPt.
			mBubbleView.showBubble(geo, pickPoiName, null, 0, true, null);
		}
		mHasPickPoint = true;
	}

	final void confirmPickPoint() {
		LogUtil.e(TAG, "BNPoiSearcherObserver");
		
		if (mBubbleView != null) {
			// A confirm after back() or after an earlier confirm finds the bubble hidden and does
			// nothing.
			if (!mBubbleView.isShow()) {
				return;
			}
			// Hiding first means a repeated confirm event returns at the visibility check instead
			// of submitting the same point twice.
			mBubbleView.hide();
			// 确认选点,
			GeoPoint geoPt = mBubbleView.getGeoPt();
			// For any type other than 1 or 2, the bubble is hidden but no route change is
			// requested.
			switch (RGCacheStatus.sPickPointType) {
			case 1:// PICK_VIA_POINT
				RGEngineControl.getInstance().addViaPtToCalcRoute(geoPt);
                com.baidu.navisdk.util.common.LogUtil.e(TAG,"PICK_VIA_POINT");
                break;
			case 2:
				RGEngineControl.getInstance().setEndPtToCalcRoute(geoPt);
				com.baidu.navisdk.util.common.LogUtil.e(TAG,"PICK_END_POINT ");
				break;
			default:
				break;
			}
		}
	}
    final void handlePicpointConfirm() {
	    if(mHasPickPoint) {
	        confirmPickPoint();
        }
    }

	public void back() {
		// Sends the back event to the guidance state machine, then restores the guidance info and
		// route description window before clearing any visible bubble.
		RouteGuideFSM.getInstance().run("[返回]按钮点击");
		RGViewController.getInstance().initFirstRGInfo();
        RGViewController.getInstance().showRouteDescWindow();
        if (mBubbleView != null) {
        	if (mBubbleView.isShow()) {
				mBubbleView.hide();
			}
		}
	}
}
