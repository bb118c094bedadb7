/*
 * Drives the zoom-in, zoom-out and full-view buttons of the route-guidance map panel. The
 * constructor finds the views in a supplied layout and attaches one shared click listener and one
 * shared touch listener to all three buttons. Zoom clicks change the map level through
 * NMapControlProxy, later save that level as the user's scale, and then notify an optional
 * OnZoomBtnClickListener. updateZoomButton greys the zoom icons at the level limits. onUpdateStyle
 * swaps every drawable between day and night sets, reusing the stored enabled flags so a greyed
 * icon stays greyed after a theme change.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.BNavigator;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;

public class RGZoomButtonView {

	/**
	 * Message code that mAutoHandler handles by hiding the zoom buttons; touches and clicks remove
	 * any queued copy.
	 */
	private static final int MSG_AUTO_HIDE_ZOOMBUTTON = 8;
	
	Context mContext = null;

	private RelativeLayout mZoomPanelView = null;

	ImageView mZoomInBtnView = null;

	ImageView mZoomOutBtnView = null;

	ImageView mZoomFullViewBtnView = null;

	private View mLineLeftView = null;

	private View mLineRightView = null;

	/**
	 * Read by every icon-choosing method; starts as day until onUpdateStyle passes a different
	 * value.
	 */
	private boolean mDayStyle = true;

	/**
	 * Last state applied by zoomInEnabled, kept so onUpdateStyle can redraw the matching icon in
	 * the new theme.
	 */
	private boolean mZoomInButtonEnable = true;

	private boolean mZoomOutButtonEnable = true;

	public interface OnZoomBtnClickListener {
		public void onZoomInBtnClick();

		public void onZoomOutBtnClick();

		public void onZoomFullViewBtnClick();
	}

	OnZoomBtnClickListener mListener = null;

	/**
	 * The given view must contain every id looked up here; a missing button id leaves a null
	 * field, and the listener calls below then throw NullPointerException.
	 */
	public RGZoomButtonView(Context context, View view) {
		mContext = context;
		mZoomPanelView = (RelativeLayout) view
				.findViewById(R.id.bnav_rg_zoom_and_fullview_panel);

		mZoomInBtnView = (ImageView) view.findViewById(R.id.bnav_rg_btn_zoom_in);
		mZoomOutBtnView = (ImageView) view
				.findViewById(R.id.bnav_rg_btn_zoom_out);
		mZoomFullViewBtnView = (ImageView) view
				.findViewById(R.id.bnav_rg_btn_full_view);

		mLineLeftView = view.findViewById(R.id.bnav_rg_zoom_line_left);
		mLineRightView = view.findViewById(R.id.bnav_rg_zoom_line_right);

		mZoomInBtnView.setOnClickListener(mZoomBtnClickListener);
		mZoomOutBtnView.setOnClickListener(mZoomBtnClickListener);
		mZoomFullViewBtnView.setOnClickListener(mZoomBtnClickListener);
		
		mZoomInBtnView.setOnTouchListener(mZoomBtnTouchListener);
		mZoomOutBtnView.setOnTouchListener(mZoomBtnTouchListener);
		mZoomFullViewBtnView.setOnTouchListener(mZoomBtnTouchListener);
		
	}
	
	public RelativeLayout getLayout() {
		return mZoomPanelView;
	}

	public void setZoomBtnClickListener(OnZoomBtnClickListener listener) {
		this.mListener = listener;
	}

	/**
	 * Level 3 or less greys zoom-out, 19 or more greys zoom-in, anything between enables both; for
	 * example level 3 gives zoom-in normal and zoom-out disabled, and level 12 enables both. The
	 * click handler does not call this, so callers must run it after the level changes.
	 */
	public void updateZoomButton() {
		int currentLevel = NMapControlProxy.getInstance().getZoomLevel();

		LogUtil.e("Map", "updateZoomButton. level = " + currentLevel);

		if (currentLevel <= 3) {
			zoomInEnabled(true);
			zoomOutEnabled(false);
		} else if (currentLevel >= 19) {
			zoomInEnabled(false);
			zoomOutEnabled(true);
		} else {
			zoomInEnabled(true);
			zoomOutEnabled(true);
		}
	}
	
	/**
	 * Asks the button's parent to recompute transparent regions now that the panel is visible
	 * again.
	 */
	public void show() {
		mZoomPanelView.setVisibility(View.VISIBLE);
		mZoomInBtnView.getParent().requestTransparentRegion(mZoomInBtnView);
	}

	public void hide() {
		mZoomPanelView.setVisibility(View.GONE);
	}

	private View.OnClickListener mZoomBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			// Drop a pending auto-hide so the buttons stay visible while the user is using them.
			mAutoHandler.removeMessages(MSG_AUTO_HIDE_ZOOMBUTTON);

			if (v == mZoomInBtnView) {
				BNStatisticsManager.onEvent(mContext, "10134", "10134");
				NMapControlProxy.getInstance().zoomIn();
				// The saved level is read only after BNavigator.MAP_ZOOM_DELAY, not right after
				// zoomIn returns.
				updateUserScaleLevel();
				if (mListener != null) {
					mListener.onZoomInBtnClick();
					// The state machine event is sent only when a listener is registered; without
					// one, the map still zooms.
					RouteGuideFSM.getInstance().run("[放大缩小]按钮点击");
				}
			} else if (v == mZoomOutBtnView) {
				BNStatisticsManager.onEvent(mContext, "10135", "10135");
				NMapControlProxy.getInstance().zoomOut();
				updateUserScaleLevel();
				if (mListener != null) {
					mListener.onZoomOutBtnClick();
					RouteGuideFSM.getInstance().run("[放大缩小]按钮点击");
				}
			} else if (v == mZoomFullViewBtnView) {
				BNStatisticsManager.onEvent(mContext, "10140", "10140");
				if (mListener != null) {
					mListener.onZoomFullViewBtnClick();
				}
			}
		}
		
		// Writes the level into the shared static RGCacheStatus.sMapScaleLevelByUser and passes
		// the same value to BNRouteGuider. Rapid clicks each post their own delayed save.
		private void updateUserScaleLevel() {
			mAutoHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					RGCacheStatus.sMapScaleLevelByUser = NMapControlProxy.getInstance().getZoomLevel();
					BNRouteGuider.getInstance().setUserMapScale(RGCacheStatus.sMapScaleLevelByUser);
				}
			}, BNavigator.MAP_ZOOM_DELAY);
		}
	};
	
	private View.OnTouchListener mZoomBtnTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v == mZoomInBtnView || v == mZoomOutBtnView || v == mZoomFullViewBtnView) {
				mAutoHandler.removeMessages(MSG_AUTO_HIDE_ZOOMBUTTON);
			}
			// Returning false leaves the event unconsumed, so the click listener still fires on
			// tap.
			return false;
		}
	};
	
	/**
	 * Built without a Looper argument, so it binds to the Looper of the thread that creates this
	 * object; that thread must have one.
	 */
	Handler mAutoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_AUTO_HIDE_ZOOMBUTTON:
				// Only the two zoom buttons are hidden; the full-view button and the panel stay
				// visible.
				mZoomInBtnView.setVisibility(View.GONE);
				mZoomOutBtnView.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Picks one of four icons: normal or disabled, each in a day or night variant chosen by
	 * mDayStyle.
	 */
	private void zoomInEnabled(boolean enabled) {
		mZoomInButtonEnable = enabled;
		
		if (enabled) {
			mZoomInBtnView.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_normal)
					: JarUtils
							.getResources()
							.getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_normal_night));
		} else {
			mZoomInBtnView
					.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_disabled)
							: JarUtils
									.getResources()
									.getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_in_disabled_night));
		}
	}

	private void zoomOutEnabled(boolean enabled) {
		mZoomOutButtonEnable = enabled;
		
		if (enabled) {
			mZoomOutBtnView
					.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_normal)
							: JarUtils
									.getResources()
									.getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_normal_night));
		} else {
			mZoomOutBtnView
					.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_disabled)
							: JarUtils
									.getResources()
									.getDrawable(R.drawable.nsdk_drawable_rg_btn_zoom_out_disabled_night));
		}
	}

	public void onUpdateStyle(boolean isDayStyle) {
		// Must be set before the zoom*Enabled calls below, because they read it to choose icons.
		mDayStyle = isDayStyle;
		mZoomInBtnView.setBackgroundDrawable(mDayStyle ? JarUtils
				.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector)
				: JarUtils
						.getResources()
						.getDrawable(
								R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector_night));
		mZoomOutBtnView.setBackgroundDrawable(mDayStyle ? JarUtils
				.getResources()
				.getDrawable(
						R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector)
				: JarUtils
						.getResources()
						.getDrawable(
								R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector_night));
		// Re-applies the stored flags so a button greyed at a zoom limit keeps its disabled look
		// in the new theme.
		zoomOutEnabled(mZoomOutButtonEnable);
		zoomInEnabled(mZoomInButtonEnable);
		mZoomFullViewBtnView.setBackgroundDrawable(mDayStyle ? JarUtils
				.getResources()
				.getDrawable(
						R.drawable.nsdk_drawable_rg_fullview_prj_right_selector)
				: JarUtils
						.getResources()
						.getDrawable(
								R.drawable.nsdk_drawable_rg_fullview_prj_right_selector_night));

		// The full-view icon follows the state machine: the "off" icon while its current state is
		// "Fullview", the normal icon otherwise.
		if ("Fullview".equals(RouteGuideFSM.getInstance()
				.getCurrentState())) {
			mZoomFullViewBtnView
					.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_off)
							: JarUtils
							.getResources()
							.getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_off_night));
		} else {
			mZoomFullViewBtnView
					.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview)
							: JarUtils
									.getResources()
									.getDrawable(R.drawable.nsdk_drawable_rg_ic_fullview_night));
		}

		mLineLeftView.setBackgroundDrawable(mDayStyle ? JarUtils
				.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_line_vertical)
				: JarUtils.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_line_vertical_night));
		mLineRightView.setBackgroundDrawable(mDayStyle ? JarUtils
				.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_line_vertical)
				: JarUtils.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_line_vertical_night));
	}

	/**
	 * Uses the same icon pair as onUpdateStyle; true shows the "off" icon. The null check makes a
	 * call before the view is found do nothing.
	 */
	public void setFullViewBtnIcon(boolean fullview) {
		if (mZoomFullViewBtnView != null) {
			if (fullview) {
				mZoomFullViewBtnView
						.setImageDrawable(mDayStyle ? JarUtils
								.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_ic_fullview_off)
								: JarUtils
										.getResources()
										.getDrawable(
												R.drawable.nsdk_drawable_rg_ic_fullview_off_night));
			} else {
				mZoomFullViewBtnView
						.setImageDrawable(mDayStyle ? JarUtils
								.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_ic_fullview)
								: JarUtils
										.getResources()
										.getDrawable(
												R.drawable.nsdk_drawable_rg_ic_fullview_night));
			}
		}
	}
	
}
