/*
 * Builds and drives the route-guidance control panel: the locate, more, speed, quit,
 * network-refresh and road-condition (ITS) buttons, plus the scale and zoom sub-views, all looked
 * up from the one container view given to the constructor. Clicks become SubViewMsg messages or
 * container actions on the ISubViewListener, or direct calls on BNRouteGuider, NMapControlProxy
 * and PreferenceHelper. The static BNavConfig flags decide which buttons exist and appear. They
 * are read at construction and again in onShow, onHide and the show* methods, so they are expected
 * to stay stable between those calls. The fields mDayStyle, mSpeedLevel, mDemoGuideState and
 * mIsItsON hold the state every icon refresh reads, so any change to them must be followed by an
 * icon update to keep the two in step.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.BNStatisticsManager;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;

public class RGControlPanel extends RGBaseView {
	/**
	 * Set once in the constructor and used for statistics events, preferences, toasts and
	 * animation loading.
	 */
	Context mContext;

	// 定位相关
	/**
	 * 定位按钮
	 */
	private ImageButton mLocationBtn;
	/**
	 * 更多按钮
	 */
	private ImageButton mMoreBtn;
	/**
	 * 速度调整
	 */
	private ImageButton mSpeedSetBtn;
	/**
	 * 关闭按钮
	 */
	private ImageButton mQuitButton;

	// 网络刷新按钮，仅非模拟导航时初始化
	private ImageButton mNetRefreshBtn;

	/**
	 * Sub-views that own the scale bar and the zoom buttons; this class only forwards show, hide,
	 * update and style calls to them.
	 */
	private RGScaleLevelView mRGScaleLevelView;
	private RGZoomButtonView mRGZoomButtonView;
	/**
	 * Hidden at construction, and nothing in this class shows it again.
	 */
	private ProgressBar mLocProgressBar;

	/**
	 * Codes that setLocateIcon writes to btnId to record which of the three locate icons is
	 * displayed.
	 */
	private final static int NORTH_2D_BTN = 2;
	private final static int CAR_3D_BTN = 1;
	private final static int LOC_CAR_BTN = 3;
	int btnId;

	/**
	 * Levels cycle 1 → 2 → 3 → 1 in changeSpeed. mSpeedLevel always matches the icon on
	 * mSpeedSetBtn and starts at normal to match the speed_1 icon set in the constructor.
	 */
	private final static int SPEED_LEVEL_NORMAL = 1;
	private final static int SPEED_LEVEL_MIDDLE = 2;
	private final static int SPEED_LEVEL_HIGH = 3;
	private int mSpeedLevel = SPEED_LEVEL_NORMAL;

	/**
	 * PLAY means guidance is running, so the more button shows the pause icon; PAUSE shows the
	 * play icon. Only onClickDemoGPS toggles it.
	 */
	private final static int PLAY = 1;
	private final static int PAUSE = 2;
	private int mDemoGuideState = PLAY;

	/**
	 * Starts true, so every drawable chosen in the constructor is the day variant until
	 * onUpdateSytle is called.
	 */
	private boolean mDayStyle = true;

	/**
	 * Stays null unless the constructor takes the non-mode-2 branch and pRGRoadConditionEnable is
	 * set, so every later use checks for null. mIsItsON mirrors the "NAVI_ITS_ON_OFF" preference.
	 */
	private ImageButton mItsButton;
	private boolean mIsItsON = false;

	// 刷新按钮的新手指引
	private static final String SP_NET_REFRESH_NEWBIE_GUIDE = "sp_net_refresh_newbie_guide";
	/**
	 * The newbie hint and its close icon are looked up only outside locate mode 2, so both stay
	 * null in that mode.
	 */
	LinearLayout mRefreshNewbieLayout;
	private ImageView mRefreshNewbieCloseIV;
	/**
	 * Limits setLocateIcon to one statistics event per panel, for the first car3d or north2d icon
	 * it sets.
	 */
	private boolean isFirstInitLocateIcon = true;

	public RGControlPanel(Context context, View view,
			ISubViewListener subViewListener) {
		// The listener is stored before any click handler is registered, because every handler
		// below routes through it.
		mContext = context;
		mSubViewListener = subViewListener;
		// 初始化比例尺组件
		mRGScaleLevelView = new RGScaleLevelView(context, view);
		mLocProgressBar = (ProgressBar) view
				.findViewById(R.id.bnav_rg_location_progress);
		mLocProgressBar.setVisibility(View.GONE);
		// 定位按钮
		mLocationBtn = (ImageButton) view
				.findViewById(R.id.bnav_rg_btn_location);
		// The location button and the zoom layout start invisible; onShow later makes them visible
		// with an entry animation.
		mLocationBtn.setVisibility(View.INVISIBLE);
		mLocationBtn.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onContainerAction decides whether the tap counts: only RC_SUCCESS proceeds, and
				// any other code ignores the tap. The current pRGLocateMode then picks the follow
				// mode. Both compass modes send MSG_SET_COMPASS_MODE, while NA_3D and any unknown
				// mode fall through to MSG_SET_CARDIR_MODE.
				switch (mSubViewListener.onContainerAction(SubViewMsg.SET_LOCATION_MODE_MSG,0)) {
					case SubViewMsg.RC_SUCCESS:
						switch (BNavConfig.pRGLocateMode) {
							case BNavConfig.LOCATE_MODE_NA_COMPASS:
								if (mSubViewListener != null) {
									// 设置罗盘跟随模式
									mSubViewListener
											.onMessage(SubViewMsg.MSG_SET_COMPASS_MODE,
													null);
								}
								break;
							case BNavConfig.LOCATE_MODE_GPS_COMPASS:
								if (mSubViewListener != null) {
									// 设置罗盘跟随模式
									mSubViewListener
											.onMessage(SubViewMsg.MSG_SET_COMPASS_MODE,
													null);
								}
								break;
							case BNavConfig.LOCATE_MODE_NA_3D:
							default:
								if (mSubViewListener != null) {
									// 设置车头方向模式
									mSubViewListener
											.onMessage(
													SubViewMsg.MSG_SET_CARDIR_MODE,
													null);
								}
								break;
						}
						break;
				}
			}
		});

		// 缩放按钮
		mRGZoomButtonView = new RGZoomButtonView(context, view);
		mRGZoomButtonView.getLayout().setVisibility(View.INVISIBLE);
		// Zoom taps are forwarded as MSG_ZOOM_LEVEL_CHANGE with the in or out action; the zoom
		// view does not change the map itself.
		mRGZoomButtonView
				.setZoomBtnClickListener(new RGControlPanelClosure2(this) {

					@Override
					public void onZoomInBtnClick() {
						mSubViewListener.onMessage(
								SubViewMsg.MSG_ZOOM_LEVEL_CHANGE,
								SubViewMsg.ZOOM_ACTION_ZOOM_IN);
					}

					@Override
					public void onZoomOutBtnClick() {
						mSubViewListener.onMessage(
								SubViewMsg.MSG_ZOOM_LEVEL_CHANGE,
								SubViewMsg.ZOOM_ACTION_ZOOM_OUT);
					}
				});

		// 更多按钮
		mMoreBtn = (ImageButton) view.findViewById(R.id.bnav_rg_btn_more);
		mMoreBtn.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Uses the same gate as the location button. In locate mode 2 a tap toggles
				// pause/resume through onClickDemoGPS; otherwise it only logs and restarts
				// auto-hide. Both paths then request a space-search refresh and ask for the
				// control panel to stay visible.
				switch (mSubViewListener.onContainerAction(
						SubViewMsg.SET_MORE_MODE_MSG, 0)) {
				case SubViewMsg.RC_SUCCESS:
					if (BNavConfig.pRGLocateMode == 2) {
						onClickDemoGPS(mContext); // 模拟导航的统计属性在这里定义（暂停／继续）
					} else {
						onClickMoreBtn(mContext);
					}

					mSubViewListener.onMessage(
							SubViewMsg.MSG_REQUEST_REFRESH_SPACESEARCH, null);

					if (mSubViewListener != null) {
						mSubViewListener.onMessage(
								SubViewMsg.MSG_CHANGE_CTRLPANEL_VISIBLE, true);
					}
					break;
				default:
					break;
				}
			}
		});

		// The first icon follows the mode. Mode 2 gets the pause icon because mDemoGuideState
		// starts at PLAY; other modes get the generic more icon. The button is visible at once
		// only in mode 2.
		if (BNavConfig.pRGLocateMode == 2) {
			// 根据模拟导航更新“更多”按钮状态
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_demogps_pause_night));
			mMoreBtn.setVisibility(View.VISIBLE);
		} else {
			// 非模拟导航时，先隐藏
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_ic_more)
					: JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_rg_ic_more_night));
			mMoreBtn.setVisibility(View.INVISIBLE);
		}

		// 速度设置/配置
		mSpeedSetBtn = (ImageButton) view
				.findViewById(R.id.bnav_rg_btn_speed_set);
		mSpeedSetBtn
				.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1)
						: JarUtils
								.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_ic_speed_1_night));
		// Each tap logs a statistics event, advances the speed level, and restarts the panel's
		// auto-hide countdown with 60 * 1000.
		mSpeedSetBtn.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View v) {
				BNStatisticsManager.onEvent(mContext, "10120", "10120");
				changeSpeed();
				RGViewController.getInstance().autoHideControlPanelView(60 * 1000);
			}
		});

		// In mode 2 only the speed button is used. The refresh, newbie-hint and ITS views are
		// looked up only in the other branch, which is why those fields can be null later.
		if (BNavConfig.pRGLocateMode == 2) {
			// 模拟导航时，该按钮显示
			mSpeedSetBtn.setVisibility(View.VISIBLE);
		} else {
			mSpeedSetBtn.setVisibility(View.INVISIBLE);
			// 网络刷新功能
			mNetRefreshBtn = (ImageButton) view
					.findViewById(R.id.bnav_rg_btn_net_refresh);
			mRefreshNewbieLayout = (LinearLayout) view
					.findViewById(R.id.bnav_rg_ll_net_refresh_newbie);
			mRefreshNewbieCloseIV = (ImageView) view
					.findViewById(R.id.bnav_rg_iv_netrefresh_newbie_close);
			if (BNavConfig.pRGNetRefreshEnable) {
				mNetRefreshBtn
						.setBackgroundDrawable(mDayStyle ? JarUtils
								.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_common_bg_prj_card_selector)
								: JarUtils
										.getResources()
										.getDrawable(
												R.drawable.nsdk_drawable_common_bg_prj_card_night));
				mNetRefreshBtn
						.setImageDrawable(mDayStyle ? JarUtils.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_ic_net_refresh)
								: JarUtils
										.getResources()
										.getDrawable(
												R.drawable.nsdk_drawable_rg_ic_net_refresh_night));
				mNetRefreshBtn.setVisibility(View.VISIBLE);
				// 刷新按钮的新手指引
				final PreferenceHelper preferenceHelper = PreferenceHelper
						.getInstance(mContext.getApplicationContext());
				// The preference defaults to true, so the hint appears until the user taps its
				// close icon, which saves false; after that the hint never returns. The close
				// listener is registered only while the hint is shown.
				if (preferenceHelper.getBoolean(
						SP_NET_REFRESH_NEWBIE_GUIDE, true)) {
					mRefreshNewbieLayout.setVisibility(View.VISIBLE);
					mRefreshNewbieCloseIV
							.setOnClickListener(new ImageView.OnClickListener() {
								@Override
								public void onClick(View v) {
									mRefreshNewbieLayout
											.setVisibility(View.GONE);
									preferenceHelper
											.putBoolean(
													SP_NET_REFRESH_NEWBIE_GUIDE,
													false);
								}
							});
				}

				// 网络刷新事件
				mNetRefreshBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// In order, a tap sends the space-search refresh message, restarts
						// auto-hide, calls onClickRefreshSpaceSearch, and keeps the panel visible.
						BNStatisticsManager.onEvent(mContext, "10122",
								"10122");

						mSubViewListener.onMessage(
								SubViewMsg.MSG_REQUEST_REFRESH_SPACESEARCH,
								null);
						RGViewController.getInstance().autoHideControlPanelView(60*1000);
						onClickRefreshSpaceSearch();

						if (mSubViewListener != null) {
							mSubViewListener.onMessage(
									SubViewMsg.MSG_CHANGE_CTRLPANEL_VISIBLE,
									true);
						}
					}
				});
			} else {
				// With refresh disabled, the button and the hint are hidden and no click listener
				// is registered.
				mNetRefreshBtn.setVisibility(View.INVISIBLE);
				mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
			}
			// for ITS button
			initITSBtn(view);
		}

		// 退出导航按钮
		mQuitButton = (ImageButton) view.findViewById(R.id.bnav_rg_btn_quit);
		// Quitting is fully delegated: the panel only sends MSG_UI_QUIT. The button stays
		// invisible until onShow.
		mQuitButton.setOnClickListener(new ImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSubViewListener.onMessage(SubViewMsg.MSG_UI_QUIT, null);
			}
		});
		mQuitButton.setVisibility(View.INVISIBLE);

	}

	/**
	 * Called from the refresh click handler after the refresh message has been sent; it has no
	 * body, so the message alone carries the request.
	 */
	final void onClickRefreshSpaceSearch() {
	}

	/**
	 * 更多按钮
	 */
	final void onClickMoreBtn(Context context) {
		// Only logs the event and restarts auto-hide; the other effects of a more tap are in the
		// click handler.
		BNStatisticsManager.onEvent(context, "10139", "10139");
		RGViewController.getInstance().autoHideControlPanelView(60 * 1000);
	}

	/**
	 * 更多按钮（模拟导航）
	 */
	final void onClickDemoGPS(Context context) {
		// The icon always shows the action the next tap will perform. From PLAY the guider is
		// paused, the play icon appears and the state becomes PAUSE; from PAUSE the reverse
		// happens. Any other state value does nothing.
		if (mDemoGuideState == PLAY) {
			BNStatisticsManager.onEvent(context, "10116", "10116");
			// 暂停模拟导航，按钮显示为继续
			BNRouteGuider.getInstance().pauseRouteGuide();
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_demogps_play)
					: JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_rg_demogps_play_night));
			mDemoGuideState = PAUSE;

		} else if (mDemoGuideState == PAUSE) {
			BNStatisticsManager.onEvent(context, "10117", "10117");
			// 继续模拟导航，按钮显示为暂停
			BNRouteGuider.getInstance().resumeRouteGuide();
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_demogps_pause_night));
			mDemoGuideState = PLAY;
		}
	}

	/**
	 * 变换速度
	 */
	final void changeSpeed() {
		// Each call advances one level and passes a fixed value to setGuidanceSpeed: normal sends
		// 20 and shows speed_2, middle sends 40 and shows speed_3, high sends -60 and shows
		// speed_1. Example: three taps from the start send 20, 40, -60 and leave mSpeedLevel at
		// normal again.
		switch (mSpeedLevel) {
		case SPEED_LEVEL_NORMAL:
			BNRouteGuider.getInstance().setGuidanceSpeed(20);
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_2)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_speed_2_night));
			mSpeedLevel = SPEED_LEVEL_MIDDLE;
			break;
		case SPEED_LEVEL_MIDDLE:
			BNRouteGuider.getInstance().setGuidanceSpeed(40);
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_3)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_speed_3_night));
			mSpeedLevel = SPEED_LEVEL_HIGH;
			break;
		case SPEED_LEVEL_HIGH:
			BNRouteGuider.getInstance().setGuidanceSpeed(-60);
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_speed_1_night));
			mSpeedLevel = SPEED_LEVEL_NORMAL;
			break;
		default:
			break;
		}
	}

	/**
	 * Recenters the map on the car. It takes the current map status, sets rotation to 1,
	 * overlooking to 0 and both offsets to 0, replaces the center, and animates there over 300.
	 * Nothing happens when getMapStatus returns null.
	 */
	final void locateToCarPt(){
		GeoPoint pt = RGEngineControl.getInstance().getCarGeoPoint();
		MapStatus mapStatus = NMapControlProxy.getInstance().getMapStatus();
		if(mapStatus != null) {
			mapStatus._Rotation = 1;
			mapStatus._Overlooking = 0;
			mapStatus._Xoffset = 0L;
			mapStatus._Yoffset = 0L;
			// The E6 values are divided by 100000.0 before LL2MC, so 11600000 becomes 116.0; the
			// returned Bundle's "MCx" and "MCy" ints become the new center.
			Bundle ptBundle = CoordinateTransformUtil.LL2MC(pt.getLongitudeE6() / 100000.0, pt.getLatitudeE6() / 100000.0);
			mapStatus._CenterPtX = ptBundle.getInt("MCx");
			mapStatus._CenterPtY = ptBundle.getInt("MCy");
			NMapControlProxy.getInstance().animateTo(mapStatus, 300);
		}
	}

	/**
	 * Refreshes only the scale and zoom sub-views; button visibility and icons are handled by
	 * onShow, onHide and onUpdateSytle.
	 */
	public void updateView() {
		updateScale();
		updateZoomButton();
	}

	/**
	 * 更新比例尺
	 */
	private void updateScale() {
		mRGScaleLevelView.update();

	}

	/**
	 * 缩放按钮更新
	 */
	private void updateZoomButton() {
		mRGZoomButtonView.updateZoomButton();
	}

	/**
	 * 设置定位icon状态
	 */
	public void setLocateIcon(int resId) {
		// Maps the requested day drawable id to its day or night icon according to mDayStyle, and
		// records btnId. A resId other than the three known ids changes nothing.
		if (resId == R.drawable.nsdk_drawable_rg_ic_car3d) {
			// 车头朝上图标
			mLocationBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_ic_car3d)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_car3d_night));
			btnId = CAR_3D_BTN;
			// 这行是用来统计按钮点击率的
			if (isFirstInitLocateIcon && mContext != null) {
				if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(mContext, "10123", "10123");
				} else {
					BNStatisticsManager.onEvent(mContext, "10129", "10129");
				}
				isFirstInitLocateIcon = false;
			}
		} else if (resId == R.drawable.nsdk_drawable_rg_ic_north2d) {
			// 正北朝上图标
			mLocationBtn
					.setImageDrawable(mDayStyle ? JarUtils.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_north2d)
							: JarUtils.getResources().getDrawable(
									R.drawable.nsdk_drawable_rg_ic_north2d_night));
			btnId = NORTH_2D_BTN;
			// 这行是用来统计按钮点击率的
			if (isFirstInitLocateIcon && mContext != null) {
				if (BNavConfig.pRGLocateMode == 2) {
					BNStatisticsManager.onEvent(mContext, "10121", "10121");
				} else {
					BNStatisticsManager.onEvent(mContext, "10127", "10127");
				}
				isFirstInitLocateIcon = false;
			}
		} else if (resId == R.drawable.nsdk_drawable_rg_ic_locate_car_point) {
			// 定位车点图标
			mLocationBtn
					.setImageDrawable(mDayStyle ? JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_locate_car_point)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_ic_locate_car_point_night));
			btnId = LOC_CAR_BTN;
		}
	}

	@Override
	protected void onShow() {
		// One down-in animation instance is shared by all buttons. It is attached only to views
		// not already shown, so a visible button does not replay it.
		Animation animation = JarUtils.loadAnimation(mContext,
				R.anim.nsdk_anim_rg_down_in);
		// 导航界面：比例尺，定位，更多，退出
		mRGScaleLevelView.show();

		if (!mLocationBtn.isShown()) {
			mLocationBtn.setAnimation(animation);
		}
		mLocationBtn.setVisibility(View.VISIBLE);

		if (!mQuitButton.isShown()) {
			mQuitButton.setAnimation(animation);
		}
		mQuitButton.setVisibility(View.VISIBLE);

		if (!mRGZoomButtonView.getLayout().isShown()) {
			mRGZoomButtonView.getLayout().setAnimation(animation);
		}
		mRGZoomButtonView.show();

		// 路况不可用或非实时导航时，显示“更多”按钮
		if (!BNavConfig.pRGRoadConditionEnable
				|| BNavConfig.pRGLocateMode != 1) {
			if (!mMoreBtn.isShown()) {
				mMoreBtn.setAnimation(animation);
			}
			mMoreBtn.setVisibility(View.VISIBLE);
		}

		// The demo icon is re-chosen from mDemoGuideState and mDayStyle on every show, so it stays
		// correct after a pause or a style change made while hidden.
		if (BNavConfig.pRGLocateMode == 2) {
			// 更新“更多”按钮的暂停/继续图标
			if (PLAY == mDemoGuideState) {
				mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause)
						: JarUtils
								.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_demogps_pause_night));
			} else {
				mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.nsdk_drawable_rg_demogps_play)
						: JarUtils
								.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_demogps_play_night));
			}

			if (!mSpeedSetBtn.isShown()) {
				mSpeedSetBtn.setAnimation(animation);
			}
			mSpeedSetBtn.setVisibility(View.VISIBLE);
		} else {
			// 非模拟导航：隐藏速度配置，显示刷新、路况按钮
			mSpeedSetBtn.setVisibility(View.INVISIBLE);
			// The null checks are needed because these fields are set only outside mode 2, and the
			// ITS button only when road condition is enabled.
			if (BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null) {
				if (!mNetRefreshBtn.isShown()) {
					mNetRefreshBtn.setAnimation(animation);
				}
				mNetRefreshBtn.setVisibility(View.VISIBLE);
			}

			if (BNavConfig.pRGRoadConditionEnable && mItsButton != null) {
				if (!mItsButton.isShown()) {
					mItsButton.setAnimation(animation);
				}
				mItsButton.setVisibility(View.VISIBLE);
			}
		}
		super.onShow();
	}

	@Override
	protected void onHide() {
		// Mirrors onShow with the down-out animation, attaching it only to views still shown so
		// hidden views do not animate.
		Animation animation = JarUtils.loadAnimation(mContext,
				R.anim.nsdk_anim_rg_down_out);
		if (mRGZoomButtonView.getLayout().isShown()) {
			mRGZoomButtonView.getLayout().setAnimation(animation);
		}
		mRGZoomButtonView.hide();
		if (mLocationBtn.isShown()) {
			mLocationBtn.setAnimation(animation);
		}
		mLocationBtn.setVisibility(View.INVISIBLE);

		if (mQuitButton.isShown()) {
			mQuitButton.setAnimation(animation);
		}
		mQuitButton.setVisibility(View.INVISIBLE);

		// “更多”按钮消失
		if (!BNavConfig.pRGRoadConditionEnable
				|| BNavConfig.pRGLocateMode != 1) {
			if (mMoreBtn.isShown()) {
				mMoreBtn.setAnimation(animation);
			}
			mMoreBtn.setVisibility(View.INVISIBLE);
		}

		if (BNavConfig.pRGLocateMode == 2) {
			// 模拟态，速度配置按钮消失
			if (mSpeedSetBtn.isShown()) {
				mSpeedSetBtn.setAnimation(animation);
			}
		}
		// Made invisible in every mode; only its exit animation is limited to mode 2.
		mSpeedSetBtn.setVisibility(View.INVISIBLE);

		// 刷新和路况按钮都要消失
		if (BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null
				&& mRefreshNewbieLayout != null) {
			if (mNetRefreshBtn.isShown()) {
				mNetRefreshBtn.setAnimation(animation);
			}
			if (mRefreshNewbieLayout.isShown()) {
				mRefreshNewbieLayout.setAnimation(animation);
			}
			mNetRefreshBtn.setVisibility(View.INVISIBLE);
			mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
		}

		if (BNavConfig.pRGRoadConditionEnable && mItsButton != null) {
			if (mItsButton.isShown()) {
				mItsButton.setAnimation(animation);
			}
			mItsButton.setVisibility(View.INVISIBLE);
		}
		super.onHide();
	}

	@Override
	public boolean isVisibility() {
		// Always reports false, whichever buttons are visible.
		return false;
	}

	@Override
	public void updateData(Bundle bundle) {
		// Syncs the icon and mSpeedLevel to an outside level without calling setGuidanceSpeed. A
		// missing "SpeedSetLevel" key reads as 0 and, like any value outside 1–3, leaves
		// everything unchanged. Example: level 3 shows speed_3, so the next tap runs the high
		// branch and sends -60.
		int level = bundle.getInt("SpeedSetLevel");
		switch (level) {
		case SPEED_LEVEL_NORMAL:
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_1)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_speed_1_night));
			mSpeedLevel = SPEED_LEVEL_NORMAL;
			break;
		case SPEED_LEVEL_MIDDLE:
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_2)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_speed_2_night));
			mSpeedLevel = SPEED_LEVEL_MIDDLE;
			break;
		case SPEED_LEVEL_HIGH:
			mSpeedSetBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_ic_speed_3)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_speed_3_night));
			mSpeedLevel = SPEED_LEVEL_HIGH;
			break;
		default:
			break;
		}

	}

	@Override
	public void destory() {
	}

	public void onUpdateSytle(boolean dayStyle) {
		// mDayStyle is stored before the null check, so later icon updates use the new style even
		// when this call returns early.
		mDayStyle = dayStyle;

		if (mRGScaleLevelView == null || mLocationBtn == null
				|| mMoreBtn == null || mRGZoomButtonView == null
				|| mQuitButton == null) {
			return;
		}
		// The location icon follows the FSM state name: "Car3D" picks car3d, "North2D" picks
		// north2d, and "BrowseMap" or "SpaceSearch" picks locate-car-point. Any other state keeps
		// the current image and only its background is restyled.
		String currentState = RouteGuideFSM.getInstance().getCurrentState();
		// 更新图标
		mLocationBtn
				.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector)
						: JarUtils.getResources().getDrawable(
								R.drawable.nsdk_drawable_common_bg_prj_card_night));
		mQuitButton
				.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector)
						: JarUtils.getResources().getDrawable(
								R.drawable.nsdk_drawable_common_bg_prj_card_night));
		if("Car3D".equals(currentState)){
			mLocationBtn.setImageDrawable(mDayStyle ? JarUtils
					.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_ic_car3d)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_car3d_night));
		}else if("North2D".equals(currentState)){
			mLocationBtn
			.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(
							R.drawable.nsdk_drawable_rg_ic_north2d)
					: JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_rg_ic_north2d_night));
		}else if("BrowseMap".equals(currentState) || "SpaceSearch".equals(currentState)){
			mLocationBtn
			.setImageDrawable(mDayStyle ? JarUtils
					.getResources()
					.getDrawable(
							R.drawable.nsdk_drawable_rg_ic_locate_car_point)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_locate_car_point_night));
		}		
		
		mMoreBtn
		.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
				.getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector)
				: JarUtils.getResources().getDrawable(
						R.drawable.nsdk_drawable_common_bg_prj_card_night));
		// 模拟导航的时候的图标
		if (BNavConfig.pRGLocateMode == 2) {
			if (PLAY == mDemoGuideState) {
				mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.nsdk_drawable_rg_demogps_pause)
						: JarUtils
								.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_demogps_pause_night));
			} else {
				mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.nsdk_drawable_rg_demogps_play)
						: JarUtils
								.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_demogps_play_night));
			}
		} else {
			// 非模拟导航时的图标
			mMoreBtn.setImageDrawable(mDayStyle ? JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_ic_more)
					: JarUtils
							.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_more_night));
		}
		// 缩放按钮
		mRGZoomButtonView.onUpdateStyle(mDayStyle);
		// 速度配置按钮
		if (mSpeedSetBtn != null) {
			mSpeedSetBtn
					.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
							.getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_common_bg_prj_card_night));
			// Redraws the icon for the current level only; the guidance speed is not touched.
			switch (mSpeedLevel) {
			case SPEED_LEVEL_NORMAL:
				mSpeedSetBtn
				.setImageDrawable(mDayStyle ? JarUtils.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_ic_speed_1)
								: JarUtils
										.getResources()
										.getDrawable(
												R.drawable.nsdk_drawable_rg_ic_speed_1_night));
				break;
			case SPEED_LEVEL_MIDDLE:
				mSpeedSetBtn
				.setImageDrawable(mDayStyle ? JarUtils.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_ic_speed_2)
								: JarUtils
										.getResources()
										.getDrawable(
												R.drawable.nsdk_drawable_rg_ic_speed_2_night));
				break;
			case SPEED_LEVEL_HIGH:
				mSpeedSetBtn
				.setImageDrawable(mDayStyle ? JarUtils.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_ic_speed_3)
								: JarUtils
										.getResources()
										.getDrawable(
												R.drawable.nsdk_drawable_rg_ic_speed_3_night));
				break;
			default:
				break;
			}
		}

		// 网络刷新按钮
		if (BNavConfig.pRGNetRefreshEnable && mNetRefreshBtn != null) {
			mNetRefreshBtn
					.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
							.getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_common_bg_prj_card_night));
			mNetRefreshBtn
					.setImageDrawable(mDayStyle ? JarUtils.getResources()
							.getDrawable(
									R.drawable.nsdk_drawable_rg_ic_net_refresh)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_ic_net_refresh_night));

		}

		// The ITS icon is redrawn through updateITSBtn, so it keeps its on/off look in the new
		// style.
		if (BNavConfig.pRGRoadConditionEnable && mItsButton != null) {
			mItsButton
					.setBackgroundDrawable(mDayStyle ? JarUtils.getResources()
							.getDrawable(R.drawable.nsdk_drawable_common_bg_prj_card_selector)
							: JarUtils
									.getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_common_bg_prj_card_night));
			updateITSBtn();
		}

		mRGScaleLevelView.onUpdateStyle(mDayStyle);
	}

	public void setFullViewBtnIcon(boolean isFullviewMode) {
		// Forwards to the zoom view, which owns the full-view button.
		if (this.mRGZoomButtonView != null) {
			this.mRGZoomButtonView.setFullViewBtnIcon(isFullviewMode);
		}
	}

	/*********** ITS START ************/
	private void initITSBtn(View containView) {
		// Runs only outside mode 2. It loads the saved on/off state, sends a statistics event that
		// reflects it, draws the matching icon, wires the click handler, and finally hides the
		// more button.
		if (BNavConfig.pRGRoadConditionEnable) {
			mItsButton = (ImageButton) containView
					.findViewById(R.id.bnav_rg_btn_its_switch);
			mIsItsON = PreferenceHelper.getInstance(mContext).getBoolean(
					"NAVI_ITS_ON_OFF", false);
			if (mIsItsON) {
				BNStatisticsManager.onEvent(mContext, "10153", "10153");
			} else {
				BNStatisticsManager.onEvent(mContext, "10154", "10154");
			}
			updateITSBtn();
			mItsButton.setOnClickListener(new ImageView.OnClickListener() {
				@Override
				public void onClick(View v) {
					handleITSClick();
				}
			});
			// 有路况按钮时隐藏“更多”按钮
			mMoreBtn.setVisibility(View.INVISIBLE);
		}
	}

	final void handleITSClick() {
		// Opening requires both mIsItsON and the saved preference to be false; closing requires
		// both to be true. If the two disagree, neither branch runs and only the generic click
		// event and the icon refresh happen.
		if (!mIsItsON
				&& !PreferenceHelper
						.getInstance(mContext)
						.getBoolean("NAVI_ITS_ON_OFF", false)) {
			/**
			 * --> 打开动作
			 * 
			 * 当前 its 显示开关处于 关闭 状态，有网时打开路况显示，通过 toast 提示开启成功
			 */
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				// 有网
				NMapControlProxy.getInstance().switchITSMode(true);
				NMapControlProxy.getInstance().showTrafficMap(true);
				PreferenceHelper.getInstance(mContext).putBoolean(
						"NAVI_ITS_ON_OFF", true);
				mIsItsON = true;
				TipTool.onCreateToastDialog(
						mContext,
						JarUtils.getResources().getString(
								R.string.nsdk_string_rg_its_real_is_on));
				BNStatisticsManager.onEvent(mContext, "10153", "10153");
			} else {
				/** 无网 --> 开启的 特殊情况 */
				TipTool.onCreateToastDialog(
						mContext,
						JarUtils.getResources().getString(
								R.string.nsdk_string_rg_its_real_offline));
				mIsItsON = false;
			}
		} else if (mIsItsON
				&& PreferenceHelper
						.getInstance(mContext)
						.getBoolean("NAVI_ITS_ON_OFF", false)) {
			/**
			 * --> 关闭动作
			 * 
			 * 当前 its 显示开关处于 开启 状态下，关闭按钮直接关闭路况显示，通过 toast 提示关闭成功
			 */
			NMapControlProxy.getInstance().showTrafficMap(false);
			PreferenceHelper.getInstance(mContext).putBoolean(
					"NAVI_ITS_ON_OFF", false);
			mIsItsON = false;
			TipTool.onCreateToastDialog(mContext, JarUtils.getResources()
					.getString(R.string.nsdk_string_rg_its_is_off));
			BNStatisticsManager.onEvent(mContext, "10154", "10154");
		}
		// Sent on every tap, whichever branch ran; updateITSBtn then redraws from mIsItsON.
		BNStatisticsManager.onEvent(mContext, "10152", "10152");
		updateITSBtn();
	}

	private void updateITSBtn() {
		// Does nothing when the ITS button was never created; otherwise the icon is chosen from
		// mIsItsON and mDayStyle.
		if (mItsButton != null) {
			if (mIsItsON) {
				mItsButton.setImageDrawable(mDayStyle ? JarUtils.getResources()
						.getDrawable(R.drawable.nsdk_drawable_common_ic_map_its_on)
						: JarUtils
								.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_common_ic_map_its_on_night));
			} else {
				mItsButton
						.setImageDrawable(mDayStyle ? JarUtils.getResources()
								.getDrawable(R.drawable.nsdk_drawable_common_ic_map_its_off)
								: JarUtils.getResources().getDrawable(
										R.drawable.nsdk_drawable_common_ic_map_its_off_night));
			}
		}
	}

	/*********** ITS END ************/
	public void showLocationBtn(boolean show) {
		// Changes only visibility; the entry and exit animations used by onShow and onHide are not
		// applied here.
		if (show) {
			this.mLocationBtn.setVisibility(View.VISIBLE);
		} else {
			this.mLocationBtn.setVisibility(View.INVISIBLE);
		}
	}

	public void showMoreBtn(boolean show) {
		// Refuses any change when road condition is enabled in mode 1, so the more button hidden
		// by initITSBtn stays hidden. Hiding here uses GONE, unlike INVISIBLE elsewhere, so the
		// button also gives up its layout space.
		if (BNavConfig.pRGRoadConditionEnable
				&& BNavConfig.pRGLocateMode == 1 && mMoreBtn != null) {
			return;
		}

		if (show && mMoreBtn != null) {
			this.mMoreBtn.setVisibility(View.VISIBLE);
		} else if (mMoreBtn != null) {
			this.mMoreBtn.setVisibility(View.GONE);

		}
	}

	public void showNetRefreshBtn(boolean show) {
		// Does nothing in mode 2, where the button is null. Hiding also hides the newbie hint, but
		// showing does not bring the hint back.
		if (this.mNetRefreshBtn != null) {
			if (show) {
				this.mNetRefreshBtn.setVisibility(View.VISIBLE);
			} else {
				this.mNetRefreshBtn.setVisibility(View.INVISIBLE);
				if (mRefreshNewbieLayout != null) {
					mRefreshNewbieLayout.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void showITSBtn(boolean show) {
		// Ignored when the button is null, which happens in mode 2 or when road condition is
		// disabled.
		if (this.mItsButton != null) {
			if (show) {
				this.mItsButton.setVisibility(View.VISIBLE);
			} else {
				this.mItsButton.setVisibility(View.INVISIBLE);
			}
		}
	}

}
