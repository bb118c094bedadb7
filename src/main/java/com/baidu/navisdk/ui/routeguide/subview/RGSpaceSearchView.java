/*
 * Runs the along-route search panel during guidance, where the user picks one of four POI
 * categories and sees the results on the map. Tapping a category stores its id and index, then
 * mySearchSpace builds a search circle and starts an asynchronous catalog search through the
 * BNPoiSearcher singleton. The registered observer sends results back into updateBkgLayer, which
 * fills layer 4 and centres the map on mSearchCircle. Tapping a result marker calls
 * handleSpaceSearchBkgLayerClick, which stores mPoiClicked so it can be added as a via point. Once
 * a re-plan succeeds, mbRoutePlanSuccess makes the back and resume actions return to guidance.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.common.CoordinateTransformUtil;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.NetworkUtils;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;

import java.util.ArrayList;

/**
 * 功能： 途中搜管理
 */
public class RGSpaceSearchView extends RGBaseView implements View.OnClickListener {
	private static final String TAG = "RouteGuide";

	private View mSpaceSearchView;

	private LinearLayout mBackBtn;
	private TextView mBackBtnTV;
	private LinearLayout mSpaceSearchListLayout;
	private RelativeLayout mGasStationLayout;
	private ImageView mGasStationIV;
	private TextView mGasStationTV;
	private RelativeLayout mToiletLayout;
	private ImageView mToiletIV;
	private TextView mToiletTV;
	private RelativeLayout mParkingLayout;
	private ImageView mParkingIV;
	private TextView mParkingTV;
	private RelativeLayout mServiceAreaLayout;
	private ImageView mServiceAreaIV;
	private TextView mServiceAreaTV;
	private View[] mLineVerticalIVs;
	private RelativeLayout mViaPtLayout;
	private TextView mViaTV;
	private TextView mViaPtDescTV;
	private ImageView mCloseViaPtIV;
	private LinearLayout mResumeNaviLayout;

	ImageButton mSearchRefreshBtn;

	private ViewGroup mViewGroup;

	Activity mActivity;

	/**
	 * Both arrays come from string-array resources and are indexed 0 to 3 in the order gas
	 * station, toilet, parking, service area, so each resource must hold at least four entries.
	 */
	private String[] mCatalogIdStr = null;
	private String[] mCatalogDescStr = null;

	/**
	 * Numeric category id passed to the searcher. It is parsed from mCatalogIdStr as hexadecimal,
	 * so a stored "10" becomes 16.
	 */
	int mCurrentCatalogID;
	/**
	 * Stays -1 until a category is tapped. Index 3 selects the wider search radius, and the value
	 * also tags the background cache in updateBkgLayer.
	 */
	private int mCatalogIndex = -1;
	/**
	 * While this is 0, the search is centred on the car. Any other value centres it on the screen
	 * instead.
	 */
	int mSearchCnt = 0;
	/**
	 * Holds the centre and radius of the latest search. zoomToBound recentres the map on its
	 * centre after results arrive.
	 */
	SearchCircle mSearchCircle;
	boolean mbSearchStarted;
	/**
	 * Holds the result marker the user last tapped. The via-point action sends it to route
	 * calculation.
	 */
	private SearchPoi mPoiClicked;
	/**
	 * Set only by handleRoutePlanSuccess and cleared by resumeNavi. While true, back resumes
	 * guidance and a tapped marker shows the resume control.
	 */
	private boolean mbRoutePlanSuccess = false;

	public RGSpaceSearchView(Activity activity, ViewGroup viewGroup,
			ISubViewListener subViewListener) {
		// 设置Activity
		mActivity = activity;

		// 设置接口
		mSubViewListener = subViewListener;

		mViewGroup = viewGroup;

		// 加载途中搜的View
		mSpaceSearchView = JarUtils.inflate(mActivity,
				R.layout.nsdk_layout_rg_space_search, null);

		mBackBtn = (LinearLayout) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_btn_back);
		mBackBtnTV = (TextView) mSpaceSearchView
				.findViewById(R.id.tv_start_navi);

		mSpaceSearchListLayout = (LinearLayout) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_catalog);
		mGasStationLayout = (RelativeLayout) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_layout_gas_station);
		mGasStationIV = (ImageView) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_gas_station_btn);

		mGasStationTV = (TextView) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_gas_station_tv);
		mToiletLayout = (RelativeLayout) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_layout_toilet);
		mToiletIV = (ImageView) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_toilet_btn);
		mToiletTV = (TextView) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_toilet_tv);
		mParkingLayout = (RelativeLayout) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_layout_parking);
		mParkingIV = (ImageView) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_parking_btn);
		mParkingTV = (TextView) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_parking_tv);
		mServiceAreaLayout = (RelativeLayout) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_layout_service_area);
		mServiceAreaIV = (ImageView) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_service_area_btn);
		mServiceAreaTV = (TextView) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_service_area_tv);

		mLineVerticalIVs = new View[3];
		mLineVerticalIVs[0] = mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_line_iv1);
		mLineVerticalIVs[1] = mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_line_iv2);
		mLineVerticalIVs[2] = mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_line_iv3);

		mViaPtLayout = (RelativeLayout) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_set_as_via_pt);
		mViaTV = (TextView)mSpaceSearchView.findViewById(R.id.nsdk_rg_via_tx);
		mViaPtDescTV = (TextView) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_via_poi_desc);

		mCloseViaPtIV = (ImageView) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_close_via_btn);
		mResumeNaviLayout = (LinearLayout) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_space_search_resume_navi);

		// The via-point card and the resume control start hidden, so the back button shows until a
		// route is re-planned.
		mViaPtLayout.setVisibility(View.GONE);
		enableResumeNav(false);

		mSearchRefreshBtn = (ImageButton) mSpaceSearchView
				.findViewById(R.id.nsdk_rg_btn_search_refresh);
		// The refresh button starts invisible, non-clickable and showing the disabled icon.
		// showRefreshSearchBtn and setSearchRefreshIcon change this later.
		mSearchRefreshBtn.setVisibility(View.INVISIBLE);
		mSearchRefreshBtn.setClickable(false);
		setSearchRefreshIcon(R.drawable.nsdk_drawable_rg_space_search_refresh_disabled);
		mSearchRefreshBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				// The refresh goes through the view controller rather than calling searchSpace
				// here, so the controller decides whether a new search runs.
				RGViewController.getInstance().refreshSpaceSearch();
			}
		});

		mCatalogIdStr = JarUtils.getResources().getStringArray(
				R.array.nsdk_rg_space_catalog_id);
		mCatalogDescStr = JarUtils.getResources().getStringArray(
				R.array.nsdk_rg_space_catalog_name);

		mBackBtn.setOnClickListener(this);
		mGasStationLayout.setOnClickListener(this);
		mToiletLayout.setOnClickListener(this);
		mParkingLayout.setOnClickListener(this);
		mServiceAreaLayout.setOnClickListener(this);
		mCloseViaPtIV.setOnClickListener(this);
		mViaPtLayout.setOnClickListener(this);
		mResumeNaviLayout.setOnClickListener(this);

		// Field initializers run before the constructor body, so mSearchObserver already exists
		// when it is registered here. destory unregisters the same instance.
		BNPoiSearcher.getInstance().setObserver(mSearchObserver);
		mbSearchStarted = false;
		// The panel is attached to the parent right away. Its visibility is controlled afterwards
		// only through onShow and onHide.
		mViewGroup.addView(mSpaceSearchView);
	}

	@Override
	protected void onShow() {
		if (mSpaceSearchView != null) {
			mSpaceSearchView.setVisibility(View.VISIBLE);
		}

		super.onShow();
	}

	@Override
	protected void onHide() {
		if (mSpaceSearchView != null) {
			mSpaceSearchView.setVisibility(View.GONE);
		}

		super.onHide();
	}

	@Override
	public void updateData(Bundle bundle) {
	}

	@Override
	public void destory() {
		// Nulling the view lets the onShow and onHide null checks skip work after teardown.
		if (mViewGroup != null && mSpaceSearchView != null) {
			mViewGroup.removeView(mSpaceSearchView);
			mSpaceSearchView = null;
		}

		BNPoiSearcher.getInstance().deleteObserver(mSearchObserver);
	}


	// 对Button的事件响应
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.nsdk_rg_space_search_btn_back == id) {
			back();
		} else if (R.id.nsdk_rg_space_search_layout_gas_station == id) {
			// Integer.decode reads the "0x" prefix, so each resource entry must be plain hex
			// digits, or a NumberFormatException is thrown.
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[0]);
			mCatalogIndex = 0;

			mySearchSpace();
		} else if (R.id.nsdk_rg_space_search_layout_toilet == id) {
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[1]);
			mCatalogIndex = 1;

			mySearchSpace();
		} else if (R.id.nsdk_rg_space_search_layout_parking == id) {
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[2]);
			mCatalogIndex = 2;

			mySearchSpace();
		} else if (R.id.nsdk_rg_space_search_layout_service_area == id) {
			mCurrentCatalogID = Integer.decode("0x" + mCatalogIdStr[3]);
			mCatalogIndex = 3;

			mySearchSpace();
		} else if (R.id.nsdk_rg_space_search_close_via_btn == id) {
			// Closing the card only hides it. mPoiClicked keeps the last tapped marker.
			mViaPtLayout.setVisibility(View.GONE);
		} else if (R.id.nsdk_rg_space_search_set_as_via_pt == id) {
			addViaPtToCalcRoute();
		} else if (R.id.nsdk_rg_space_search_resume_navi == id) {
			resumeNavi();
		}
	}

	/**
	 * 以车点（或屏幕中心）为圆心，按当前类别发起途中搜
	 */
	private void mySearchSpace() {

		// Any open via-point card is hidden first, so a card for an old result never stays beside
		// a new search.
		if (mViaPtLayout != null) {
			mViaPtLayout.setVisibility(View.GONE);
		}

		RGViewController.getInstance().showLoading(
				JarUtils.getResources().getString(
						R.string.nsdk_string_rg_space_search_ing));

		// The pending query is cancelled before a new one starts, so results from an earlier
		// category cannot arrive after this request.
		BNPoiSearcher.getInstance().cancelQuery();
		GeoPoint centerGeo = new GeoPoint();
		// 计算一屏的上面的水平距离,减少状态栏的高度
		int statusBarHeight = ScreenUtil.getStatusBarHeight(mActivity);
		// The first search uses the car position and falls back to the screen centre when that
		// point is invalid. Later searches always use the screen centre. With a 1080x1920 screen
		// and a 60 px status bar, the point is (540, 930).
		if (0 == mSearchCnt) {
			centerGeo = RGEngineControl.getInstance().getCarGeoPoint();
			if (!(centerGeo.isValid())) {
				centerGeo = NMapControlProxy.getInstance().getGeoPosByScreenPos(
						ScreenUtil.getWidth(mActivity) / 2,
						(ScreenUtil.getHeight(mActivity) - statusBarHeight) / 2);
			}
		} else
			centerGeo = NMapControlProxy.getInstance().getGeoPosByScreenPos(
					ScreenUtil.getWidth(mActivity) / 2,
					(ScreenUtil.getHeight(mActivity) - statusBarHeight) / 2);

		int radius = 5000;
		// 服务区（米）
		if (mCatalogIndex == 3)
			radius = 60 * 1000;
		// 其他类别（米）
		else
			radius = 5000;
		mSearchCircle = new SearchCircle(centerGeo, radius);

		// 判断是否支持本地搜索,支持则离线搜索，否则在线搜索
		int netMode;
		// When the local searcher reports it was created, the search runs offline (netMode 0).
		// Otherwise it runs online (netMode 1).
		boolean isSupportLocalSearch = BNPoiSearcher.getInstance()
				.isCreateSuccess(0);
		LogUtil.e(TAG,
				"searchSpace. isSupportLocalSearch = " + isSupportLocalSearch);
		if (isSupportLocalSearch) {
			LogUtil.e(TAG,
					"searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OffLine");
			netMode = 0;
		} else {
			LogUtil.e(TAG,
					"searchSpace. asynGetPoiByPoint, netMode = NL_Net_Mode_OnLine");
			netMode = 1;
		}

		// 搜索的途中搜个数
		int nCount = 0;
		// Offline searches ask for up to 100 results and online searches for up to 20.
		if (netMode == 0) {
			nCount = 100;
		} else if (netMode == 1) {
			nCount = 20;
		}

		// 没网络，提示
		final boolean isNetworkAvailable = NetworkUtils
				.isNetworkAvailable(mActivity);
		// The network check only stops online searches. An offline search goes ahead without a
		// connection.
		if (!isNetworkAvailable && netMode == 1) {
			TipTool.onCreateToastDialog(mActivity, JarUtils.getResources()
					.getString(
							R.string.nsdk_string_rg_space_search_network_error));
			// 取消 loading 界面
			RGViewController.getInstance().dismissLoading();
			return;
		}
		LogUtil.e(TAG, "searchSpace by catalog:"
				+ mCurrentCatalogID + " center:" + mSearchCircle
				+ " in netMode:" + netMode);
		boolean bRet = BNPoiSearcher.getInstance()
				.asynSpaceSearchByCatalog(mCurrentCatalogID, mSearchCircle,
						nCount, netMode);
		// The loading view is dismissed here only when the request fails to start. On success it
		// stays up while the asynchronous search runs.
		if (!bRet) {
			// 取消 loading 界面
			RGViewController.getInstance().dismissLoading();
		}
	}

	/**
	 * Does nothing unless mbSearchStarted is true, and the constructor sets it to false. When it
	 * runs, it repeats the search for the last selected category.
	 */
	public void searchSpace() {
		if (mbSearchStarted) {
			mySearchSpace();
		}
	}

	/**
	 * 更新背景图层显示
	 */
	final void updateBkgLayer(ArrayList<SearchPoi> poiList) {
		LogUtil.e(TAG, "updateBkgLayer()");
		ArrayList<GeoPoint> geoPointArray = new ArrayList<GeoPoint>();
		geoPointArray.clear();

		if (poiList.size() == 0) {
			// 清空背景缓存
			BNPoiSearcher.getInstance().updateBkgCache(geoPointArray,
					mCatalogIndex);
			BNPoiSearcher.getInstance().clearBkgCache();
			NMapControlProxy.getInstance().updateLayer(4);
			return;
		}

		// 将搜索结果的坐标转化为数组
		for (SearchPoi poi : poiList) {
			// Only each result's view point goes into the cache, in list order. Marker taps later
			// report positions in that order through handleSpaceSearchBkgLayerClick.
			geoPointArray.add(poi.mViewPoint);
		}

		// 显示背景图层
		BNMapController.getInstance().showLayer(4, true);

		// 更新背景缓存
		BNPoiSearcher.getInstance().updateBkgCache(geoPointArray, mCatalogIndex);
		// 刷新背景图层
		BNMapController.getInstance().updateLayer(4);

		// 移动地图到搜索范围
		zoomToBound(poiList);
	}

	// 将地图移动到搜索圆心
	private void zoomToBound(ArrayList<SearchPoi> poiList) {


		// 1. 将经纬度转换为墨卡托坐标
		MapStatus mapStatus = NMapControlProxy.getInstance().getMapStatus();
		if (mapStatus != null) {
			// The centre is converted from latitude and longitude to the map's projected
			// coordinates, because MapStatus keeps its centre in those units.
			Bundle mcBundle = CoordinateTransformUtil.LL2MC(mSearchCircle.mCenter
					.getLongitudeE6() / 100000.0, mSearchCircle.mCenter
					.getLatitudeE6() / 100000.0);
			int centerPtX = mcBundle.getInt("MCx");
			int centerPtY = mcBundle.getInt("MCy");

			float curLevel = 15.0f;
			// 更新地图中心点
			mapStatus._CenterPtX = centerPtX;
			mapStatus._CenterPtY = centerPtY;
			mapStatus._Level = curLevel;
			mapStatus._Rotation = 1;
			mapStatus._Overlooking = 0;
			mapStatus._Xoffset = 0;
			mapStatus._Yoffset = 0;
		}
		// Animates over 500 ms to the edited status, which is fetched again on every call.
		NMapControlProxy.getInstance().animateTo(mapStatus, 500);
	}

	/**
	 * 空间搜索监听器
	 */
	private BNPoiSearcherObserver mSearchObserver = new SpaceSearchObserver(
			this);

	/**
	 * Replaces only the image. Whether the button can be clicked stays as set elsewhere.
	 */
	public void setSearchRefreshIcon(int resid) {
		mSearchRefreshBtn
				.setImageDrawable(JarUtils.getResources().getDrawable(resid));
	}

	/**
	 * Hiding uses GONE here, while the constructor starts the button as INVISIBLE.
	 */
	public void showRefreshSearchBtn(boolean b) {
		if (mSearchRefreshBtn != null) {
			if (b) {
				mSearchRefreshBtn.setVisibility(View.VISIBLE);
			} else {
				mSearchRefreshBtn.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * poiIndex is a position in the model's POI list. An index past the end changes nothing on
	 * screen, but mPoiClicked is still reset to an empty SearchPoi.
	 */
	public void handleSpaceSearchBkgLayerClick(int poiIndex) {
		LogUtil.e(TAG, "poiIndex = " + poiIndex);

		PoiSearchModel model = (PoiSearchModel) NaviDataEngine.getInstance()
				.getModel("PoiSearchModel");
		mPoiClicked = new SearchPoi();
		if (model.getPoiList() != null
				&& poiIndex <= model.getPoiList().size() - 1) {
			mPoiClicked = (SearchPoi) model.getPoiList().get(poiIndex);
			// 地图移致途中搜屏幕正中央
			// 2. 将地图移致屏幕正中央
			MapStatus mapStatus = NMapControlProxy.getInstance().getMapStatus();
			if (mapStatus != null) {
				Bundle mcBundle = CoordinateTransformUtil
						.LL2MC(mPoiClicked.mViewPoint.getLongitudeE6() / 100000.0,
								mPoiClicked.mViewPoint.getLatitudeE6() / 100000.0);
				int centerPtX = mcBundle.getInt("MCx");
				int centerPtY = mcBundle.getInt("MCy");

				// 旋转角为1（默认的朝正北）
				// 仰角为0（默认的2D上面看）
				mapStatus._CenterPtX = centerPtX;
				mapStatus._CenterPtY = centerPtY;
				mapStatus._Rotation = 1;
				mapStatus._Overlooking = 0;
				mapStatus._Xoffset = 0;
				mapStatus._Yoffset = 0;
			}
			// Uses a 300 ms animation and keeps the current zoom level, unlike zoomToBound, which
			// forces level 15.
			NMapControlProxy.getInstance().animateTo(mapStatus, 300);

			// 显示途经点
			mViaPtLayout.setVisibility(View.VISIBLE);
			// The resume control appears with the card only after a successful re-plan. Otherwise
			// the back button stays visible.
			enableResumeNav(mbRoutePlanSuccess);
			mCloseViaPtIV.setVisibility(View.VISIBLE);
			mViaPtDescTV.setText(mPoiClicked.mName);
		}
	}

	private void addViaPtToCalcRoute() {
		// A failure is only logged. The card stays open and the user gets no message.
		if (!RGEngineControl.getInstance().addViaPtToCalcRoute(mPoiClicked)) {
			LogUtil.e(TAG, "addViaPtToCalcRoute Failed");
		}
	}

	/**
	 * Called after the via-point route is planned. It sets the flag, swaps back for resume, fits
	 * the map to the route and sets the layer mode and layer visibility.
	 */
	public void handleRoutePlanSuccess() {
		mbRoutePlanSuccess = true;
		enableResumeNav(true);
		zoomToRouteBound();
		NMapControlProxy.getInstance().setLayerMode(3);
		NMapControlProxy.getInstance().showLayer(3, true);
		NMapControlProxy.getInstance().showLayer(4, true);
		NMapControlProxy.getInstance().showLayer(14, false);
	}

	private void zoomToRouteBound() {
		BNRoutePlaner.getInstance().zoomToRouteBound();
	}

	/**
	 * Sends the same FSM event as back, then restores the first guidance info and the route
	 * description window. It clears the flag so a later back does not resume again.
	 */
	private void resumeNavi() {
		RouteGuideFSM.getInstance().run("[返回]按钮点击");
		RGViewController.getInstance().initFirstRGInfo();
		RGViewController.getInstance().showRouteDescWindow();
		mbRoutePlanSuccess = false;
	}

	/**
	 * With no successful re-plan, only the FSM event is sent and no guidance info is restored.
	 */
	public void back() {
		if (mbRoutePlanSuccess) {
			resumeNavi();
		} else {
			RouteGuideFSM.getInstance().run("[返回]按钮点击");
		}
	}

	/**
	 * Restyles everything only when all the checked views exist. If any is null, nothing changes,
	 * including the catalog icons and lines, which are not in the check.
	 */
	public void onUpdateStyle(boolean isDay) {
		if (mBackBtn != null && mSearchRefreshBtn != null && mSearchRefreshBtn != null 
				&& mSpaceSearchListLayout != null && mViaPtLayout != null
				&& mGasStationTV != null && mToiletTV != null && mServiceAreaTV != null && mParkingTV != null 
				&& mViaTV != null && mViaPtDescTV != null && mBackBtnTV != null) {
			// Layout
			mBackBtn.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
					R.drawable.nsdk_drawable_common_bg_prj_card_selector) :
					JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_common_bg_prj_card_night));
			mSearchRefreshBtn.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
					R.drawable.nsdk_drawable_common_bg_prj_card_selector) :
					JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_common_bg_prj_card_night));

			// Both branches set the same image. In day mode the refresh icon shows as normal and
			// in night mode as disabled, whether or not the button is clickable.
			if (mSearchRefreshBtn.isClickable()) {
				mSearchRefreshBtn
						.setImageDrawable(isDay ? JarUtils.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_space_search_refresh_normal) :
								JarUtils.getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_space_search_refresh_disabled));
			} else {
				mSearchRefreshBtn
						.setImageDrawable(isDay ? JarUtils.getResources()
								.getDrawable(
										R.drawable.nsdk_drawable_rg_space_search_refresh_normal) :
								JarUtils.getResources()
									.getDrawable(
											R.drawable.nsdk_drawable_rg_space_search_refresh_disabled));
			}
			mSpaceSearchListLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
					R.drawable.nsdk_drawable_common_bg_prj_card_selector) : 
					JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_common_bg_prj_card_night));
			mViaPtLayout.setBackgroundDrawable(isDay ? JarUtils.getResources().getDrawable(
					R.drawable.nsdk_drawable_common_bg_prj_card_selector) :
						JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_common_bg_prj_card_night));
			mGasStationLayout.setBackgroundDrawable(isDay ? 
						JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) :
						JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
			mToiletLayout.setBackgroundDrawable(isDay ? 
					JarUtils.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) :
					JarUtils.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
			mServiceAreaLayout.setBackgroundDrawable(isDay ? 
					JarUtils.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) :
					JarUtils.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
			mParkingLayout.setBackgroundDrawable(isDay ? 
					JarUtils.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj) :
					JarUtils.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night));
			
			// Text colours are ARGB literals that pick a different colour for day and night.
			mGasStationTV.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
			mToiletTV.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
			mServiceAreaTV.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
			mParkingTV.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
			mViaTV.setTextColor(isDay ? 0xff3f484b : 0xff7d8487);
			mViaPtDescTV.setTextColor(isDay ? 0xff333333 : 0xffb2ddc1);
			
			// In night mode the catalog icons use their disabled drawables, and in day mode their
			// normal ones.
			mToiletIV.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(
						R.drawable.nsdk_drawable_rg_space_search_toilet_normal) :
					JarUtils.getResources().getDrawable(
								R.drawable.nsdk_drawable_rg_space_search_toilet_disabled));
			
			mGasStationIV.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(
					R.drawable.nsdk_drawable_rg_space_search_gas_station_normal) :
					JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_rg_space_search_gas_station_disabled));
			
			mParkingIV.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(
					R.drawable.nsdk_drawable_rg_space_search_parking_normal) :
					JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_rg_space_search_parking_disabled));
			
			mServiceAreaIV.setImageDrawable(isDay ? JarUtils.getResources().getDrawable(
					R.drawable.nsdk_drawable_rg_space_search_service_area_normal) :
					JarUtils.getResources().getDrawable(
							R.drawable.nsdk_drawable_rg_space_search_service_area_disabled));
			mBackBtnTV.setTextColor(isDay ? 0xff3f484b : 0xff88969e);
			// Line
			for (int i = 0; i < mLineVerticalIVs.length; i++) {
				if (mLineVerticalIVs[i] != null) {
					mLineVerticalIVs[i].setBackgroundDrawable(isDay ? 
							JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical) : 
							JarUtils.getResources().getDrawable(R.drawable.nsdk_drawable_rg_line_vertical_night));
				}
			}
			
		}
	}

	/**
	 * The resume control and the back button are swapped so only one shows at a time. INVISIBLE
	 * keeps each one's layout space, so the card does not shift.
	 */
	private void enableResumeNav(boolean b) {
		if (mResumeNaviLayout == null || mBackBtn == null) {
			return;
		}
		if (b) {
			mResumeNaviLayout.setVisibility(View.VISIBLE);
			mBackBtn.setVisibility(View.INVISIBLE);
		} else {
			mResumeNaviLayout.setVisibility(View.INVISIBLE);
			mBackBtn.setVisibility(View.VISIBLE);
		}
	}

}
