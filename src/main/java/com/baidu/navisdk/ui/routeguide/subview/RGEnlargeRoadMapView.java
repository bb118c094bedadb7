/*
 * Runs the junction enlarged-map panel during route guidance: it binds the panel's child views,
 * slides the panel in or out with animations that depend on orientation, and draws its content for
 * the current raster type. Data arrives in a Bundle through updateData or restoreData.
 * updateRasterMapInfo stores the road name, distances, progress percent and, for vector maps, the
 * car position, rotation and pixel buffer, then asks RGViewController to post its enlarge-map
 * progress runnable. progressRun copies those stored fields onto the views. The background and
 * arrow bitmaps are shared by the loading and drawing methods, which lock on this object, and they
 * are dropped when a slide animation ends. mIsListenAnimation decides whether animation start and
 * end are reported to mSubViewListener.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.navisdk.util.logic.RoutePlanUtil;

/**
 * 
 * @Description 路口放大图
 * 
 */
@SuppressLint("NewApi")
public class RGEnlargeRoadMapView extends RGBaseView {
	/**
	 * 定义放大图动画监听对象
	 * 
	 */
	public interface OnRasterAnimationListener {
		/**
		 * 放大图显示动画开始时调用，该动画与放大图隐藏动画互斥
		 * 
		 * @return void
		 */
		void onRasterShowStart();

		/**
		 * 放大图隐藏动画开始时调用，该动画与放大图显示动画互斥
		 * 
		 * @return void
		 */
		void onRasterHideStart();

		/**
		 * 放大图显示动画结束时调用，该动画与放大图隐藏动画互斥
		 * 
		 * @return void
		 */
		void onRasterShowEnd();

		/**
		 * 放大图隐藏动画结束时调用，该动画与放大图显示动画互斥
		 * 
		 * @return void
		 */
		void onRasterHideEnd();
	}

	private final String TAG = "RouteGuide";
	private Context mContext;
	private Activity mActivity;
	// 虚拟实景线路图背景布局
	private View mRasterMapLayout;
	// 虚拟实景线路图显示图片布局
	private ImageView mVirtualImgView;
	// 虚拟实景线路图显示进入道路布局
	private View mRoadLayout;
	// 虚拟实景下一个道路显示tv
	private TextView mNextRoadTxView;
	// 虚拟实景距结束剩余距离显示tv
	private TextView mRemDistTxView;
	// 路口直投板图片
	private ImageView mRasterImageView;
	// 虚拟实景剩余距离进度圆环
	private ProgressBar mProgressBar;
	// 虚线线路图背景bitmap
	private Bitmap mBGBitmap;
	// 虚拟实景线路图箭头bitmap
	private Bitmap mArrowBitmap;
	// 虚拟实景线路图背景名字
	private String mBGName;
	// 虚拟实景线路图箭头名字
	private String mArrowName;
	// 虚拟实景线路图是否显示
	boolean visibility;
	// 虚拟实景线路图是否存在，与可见性不同，主窗退到后台时，该值仍然为true
	private boolean mIsExist;
	// 虚拟实景进入道路名称
	private String mRoadName;
	// 虚拟实景类型
	private String rasterType;
	// 是否更新虚拟实景图的进入道路信息
	private boolean mbUpdateRasterInfo;
	// 总距离
	private int mTotalDist;
	// 剩余距离
	private int mRemDist;
	// 剩余距离百分比
	private int mProgress;
	/**
	 *  车大头标
	 *  大头标的坐标
	 */
	// 大头针的坐标, 左上角坐标
	private int mCarPosX = 0, mCarPosY = 0;
	// 上一个大头标的坐标
	private int mLastCarPosX = 0, mLastCarPosY = 0;
	// 路口小地图车标旋转角度
	private int mCarRotate;
	// 小车标上次显示的旋转角度
	private int mLastCarRotate;
	// 大头标布局，其大小即为背景地图的大小
	private View mCarPosLayout;
	// 放大图单独显示的车标
	private ImageView mCarPosImgView;
	// 用于车标旋转
	private Matrix mRotateMatrix;
	// 矢量地图的高和宽
	private int mVectorImgWidth;
	private int mVectorImgHeight;

	/**
	 * 构造放大图UI实例
	 * 
	 * @param activity
	 *            为与放大图父容器进行交互提供可能的Activity实例
	 * @param rootView
	 *            为查找UI控件提供父容器
	 * @param listener
	 *            监听放大图与其父容器通信消息传递
	 */
	public RGEnlargeRoadMapView(Activity activity, View rootView,
			ISubViewListener listener) {
		mActivity = activity;
		// The application context loads animations and screen metrics; the activity is kept only
		// for reading the current orientation and the status bar height.
		mContext = mActivity.getApplicationContext();
		mSubViewListener = listener;

		// 虚拟实景的视图绑定
		mVirtualImgView = (ImageView) rootView
				.findViewById(R.id.bnav_rg_virtual_image);
		mRasterMapLayout = rootView
				.findViewById(R.id.bnav_rg_enlargeroadmap_layout);
		mRoadLayout = rootView
				.findViewById(R.id.bnav_rg_enlargeroadmap_info_layout);
		mRasterImageView = (ImageView) rootView
				.findViewById(R.id.bnav_rg_enlargeroadmap_image);
		mNextRoadTxView = (TextView) rootView
				.findViewById(R.id.bnav_rg_enlargeroadmap_road_name);
		mRemDistTxView = (TextView) rootView
				.findViewById(R.id.bnav_rg_enlargeroadmap_remain_dist);
		// 放大图的触摸事件
		mRasterMapLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN reaches the listener, so one tap gives one callback however
				// many move or up events follow it.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (mSubViewListener != null) {
						// 虚线图上的切换
						mSubViewListener.onEnlargeRoadMapImgTouch();
					}
				}
				// Returning true consumes every touch on the panel, so no touch passes through to
				// views behind it.
				return true;
			}
		});

		mProgressBar = (ProgressBar) mRasterMapLayout
				.findViewById(R.id.bnav_rg_enlargeroadmap_progress);
		// The ring starts full, the same value updateRasterMapInfo uses when either distance is
		// zero or unknown.
		mProgressBar.setProgress(100);

		// 放大图上显示小车
		mRotateMatrix = new Matrix();
		mCarPosLayout = rootView
				.findViewById(R.id.bnav_rg_enlargeroadmap_carpos_layout);
		mCarPosImgView = (ImageView) rootView
				.findViewById(R.id.bnav_rg_enlargeroadmap_carpos_image);

		// Starting hidden lets the first show() run its slide-in and sizing.
		visibility = false;
	}

	@Override
	public void show() {
		LogUtil.e(TAG, "show");
		// show() does nothing while already visible, so repeated calls don't restart the
		// animation. In portrait the panel takes half the app frame height: a 1920 screen with a
		// 60 status bar gives (1920-60)/2 = 930. In landscape it takes half the screen width.
		if (!visibility && mRasterMapLayout != null) {
			Animation anim = null;
			if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				anim = JarUtils.loadAnimation(mContext,
						R.anim.nsdk_anim_rg_slide_in_top);
				mRasterMapLayout.getLayoutParams().height = getAppFrameHeight() / 2;
				mRasterMapLayout.requestLayout();
			} else {
				anim = JarUtils.loadAnimation(mContext,
						R.anim.nsdk_anim_rg_slide_in_left);
				mRasterMapLayout.getLayoutParams().width = getAppFrameWidth() / 2;
				mRasterMapLayout.requestLayout();
			}
			mRasterMapLayout.setAnimation(anim);
			mRasterMapLayout.setVisibility(View.VISIBLE);
			// 矢量图才有的
			if ("raster_vector".equals(rasterType)) {
				// Only vector maps reveal the car layer; other types leave it as it was.
				mCarPosLayout.setVisibility(View.VISIBLE);
			}

			visibility = true;
			mIsExist = true;
		}
	}

	@Override
	public void hide() {
		LogUtil.e(TAG, "hide");
		// mIsExist is cleared even when the panel is already hidden, while visibility changes only
		// when a slide-out actually runs.
		mIsExist = false;
		if (visibility && mRasterMapLayout != null) {
			Animation anim = null;
			if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				anim = JarUtils.loadAnimation(mContext,
						R.anim.nsdk_anim_rg_slide_out_top);

			} else {
				anim = JarUtils.loadAnimation(mContext,
						R.anim.nsdk_anim_rg_slide_out_left);
			}
			// The listener calls releaseWhenHide when the slide-out ends, so bitmaps are dropped
			// only after the panel has left the screen. It reports to mSubViewListener only if
			// mIsListenAnimation is set.
			anim.setAnimationListener(animationListener);
			mRasterMapLayout.setAnimation(anim);
			mRasterMapLayout.setVisibility(View.GONE);
			// 不仅把车子整体隐藏,并且隐藏车标
			mCarPosLayout.setVisibility(View.GONE);
			// The marker is hidden on its own as well, because updateVectorMapCarPos sets it
			// visible separately from its layer.
			mCarPosImgView.setVisibility(View.GONE);

			visibility = false;
		}
	}

	/**
	 * 
	 * 缩小图，伴随动画，并且监听动画的开始与结束
	 * 
	 * */
	public void hideListenAnimation() {
		// The flag must be set before hide() attaches the animation so that onAnimationStart
		// reports it. onAnimationEnd clears it again, so a later plain hide() stays silent.
		mIsListenAnimation = true;
		hide();
	}

	@Override
	public void updateData(Bundle bundle) {
		if (bundle == null || mRasterMapLayout == null) {
			return;
		}
		// 检查跟新放大进度的位置与是否更新
		boolean updatePos = bundle.getBoolean("updateprogress");
		// A true "updateprogress" means a progress and car-position update only, with no image
		// redraw. A missing key reads as false, which means a full refresh.
		updateRasterMapInfo(updatePos, bundle);

	}

	/**
	 * 
	 * 切后台后的恢复UI
	 * 
	 * @param: Bundle
	 *             UI现场
	 */
	public void restoreData(Bundle bundle) {
		LogUtil.e(TAG, "!# restoreData");
		// The bundle is applied only when both named bitmaps can be produced (decoded now or
		// already cached). Otherwise it is ignored and the stored fields stay as they were.
		if (bundle == null || mRasterMapLayout == null) {
			return;
		}
		// 需要加载图片
		if (isRasterImageValid(bundle.getString("bg_name"),bundle.getString("arrow_name"))) {
			// 更新全部放大图信息
			updateRasterMapInfo(false, bundle);
		}
	}

	@Override
	public void destory() {
		// recycle frees the pixel memory; nulling the fields makes later checks treat the images
		// as absent.
		if (mBGBitmap != null && !mBGBitmap.isRecycled()) {
			mBGBitmap.recycle();
			mBGBitmap = null;
		}
		if (mArrowBitmap != null && !mArrowBitmap.isRecycled()) {
			mArrowBitmap.recycle();
			mArrowBitmap = null;
		}
	}

	@Override
	public boolean isVisibility() {
		return visibility;
	}

	/**
	 * The height subtracts the status bar, while the width uses the full screen width.
	 */
	private int getAppFrameHeight() {
		return ScreenUtil.getHeight(mContext)
				- RoutePlanUtil.getStateBarHeight(mActivity);
	}

	private int getAppFrameWidth() {
		return ScreenUtil.getWidth(mContext);
	}

	/**
	 * 虚拟实景地图蒙块是否存在
	 * 
	 * @return true:放大图存在, false:放大图不存在
	 */
	public boolean isRasterExist() {
		// This stays true while scaleInRasterMap has the panel collapsed; only hide() clears it.
		return mIsExist;
	}

	/**
	 * 收缩虚拟实景线路图，并监听动画的开始与结束
	 */
	public void scaleInRasterMap() {
		LogUtil.e(TAG, "放大图收缩");
		mIsListenAnimation = true;
		Animation anim = null;
		// Unlike hide(), collapsing keeps mIsExist true, so isRasterExist still reports the map
		// while it is off screen and show() can bring it back.
		if (visibility) {
			if (mRasterMapLayout != null) {
				if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					anim = JarUtils.loadAnimation(mContext,
							R.anim.nsdk_anim_rg_slide_out_top);
				} else {
					anim = JarUtils.loadAnimation(mContext,
							R.anim.nsdk_anim_rg_slide_out_left);
				}
				anim.setAnimationListener(animationListener);
				mRasterMapLayout.setAnimation(anim);
				mRasterMapLayout.setVisibility(View.GONE);
				visibility = false;

			}
			mIsExist = true;
		}
	}

	/**
	 * 更新路口小地图信息
	 * 
	 * updatePos 是否更新进度百分比
	 * 
	 */
	public void updateRasterMapInfo(boolean updatePos, Bundle bundle) {
		// A non-empty name replaces the stored road name; an empty or missing one keeps the
		// previous name. Every other field is overwritten, and missing ints read as 0.
		String name = bundle.getString("road_name");
		int totalDist = bundle.getInt("total_dist");
		int remDist = bundle.getInt("rem_dist");
		String type = bundle.getString("raster_type");
		if (!TextUtils.isEmpty(name)) {
			mRoadName = name;
		}
		rasterType = type;
		mTotalDist = totalDist;
		mRemDist = remDist;
		// This is the inverse of updatePos, so a progress-only update leaves the image redraw off
		// in progressRun.
		mbUpdateRasterInfo = !updatePos;

		// 进度位置更新
		int pos = 0;
		// Progress is the percent of distance already covered, using integer division. With total
		// 700 and remaining 400, (700-400)*100/700 = 42. If either distance is zero or negative,
		// the result is 100.
		if (remDist > 0 && totalDist > 0) {
			pos = (totalDist - remDist) * 100 / totalDist;
		} else {
			pos = 100;
		}
		LogUtil.e(TAG, "!# mRoadName=" + mRoadName + ", " + rasterType
				+ ", updateRaster=" + mbUpdateRasterInfo);
		LogUtil.e(TAG, "!# Raster Pos = " + pos + " Total = " + mTotalDist
				+ " Rem = " + mRemDist);

		mProgress = pos;

		if ("raster_vector".equals(rasterType)) {
			mCarPosX = bundle.getInt("car_pos_x", 0);
			mCarPosY = bundle.getInt("car_pos_y", 0);
			mCarRotate = bundle.getInt("car_rotate", 0);
			// The rotation is stored negated, and updateVectorMapCarPos passes it unchanged to
			// Matrix.setRotate.
			mCarRotate = -mCarRotate;
			LogUtil.e(TAG, "!# car pos: X=" + mCarPosX + ", Y=" + mCarPosY
					+ ", parent W=" + mCarPosLayout.getWidth() + ", H="
					+ mCarPosLayout.getHeight() + ", rotate=" + mCarRotate);
			// A full refresh resets the last-marker state and, if a pixel buffer is present, makes
			// it the new background. A progress-only update keeps the old image and only moves the
			// car.
			if (mbUpdateRasterInfo) {
				mLastCarPosX = 0;
				mLastCarPosY = 0;
				mLastCarRotate = 0;
				int[] imgBuf = bundle.getIntArray("image_bytes");
				// 更新矢量地图
				if (imgBuf != null) {
					// These dimensions are also used to map car positions, and a 0 makes
					// updateVectorMapCarPos skip the marker.
					mVectorImgWidth = bundle.getInt("image_width", 0);
					mVectorImgHeight = bundle.getInt("image_height", 0);
					setRasterImage(imgBuf, mVectorImgWidth, mVectorImgHeight);
				} else {
					LogUtil.e(TAG, "!# null vector image buffer!");
				}
			}
		}

		// Nothing is drawn here: the views change only when the posted runnable leads to
		// progressRun.
		RGViewController.getInstance().postEnlargeMapProgressRunnable();
	}

	/**
	 * 设置虚拟实景地图布局可视性
	 * 
	 * @param visible
	 *            visible为true，显示虚拟实景地图布局，否则，隐藏虚拟实景布局
	 * @return void
	 */
	public void setRasterMapVisibility(boolean visible) {
		// Only the layout's visibility changes. The visibility and mIsExist flags stay as they
		// were, so show() and hide() still act on their last state.
		if (mRasterMapLayout != null) {
			mRasterMapLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 判断虚线图图片名称是否可用
	 * 
	 * bgName 虚线图背景图片名称 arrowName 虚线图箭头图片名称
	 */
	public synchronized boolean isRasterImageValid(String bgName,
			String arrowName) {
		LogUtil.e(TAG, "isRasterImageValid===>bgName=" + bgName + ", arrowName="
				+ arrowName);
		boolean ret = true;
		// A name is fetched and decoded only when it is non-empty and differs from the cached
		// name; otherwise the current bitmap is kept. The name is stored before decoding, so
		// asking again with the same name does not fetch again until releaseWhenHide clears the
		// names.
		if (!TextUtils.isEmpty(bgName) && !bgName.equals(mBGName)) {
			if (mBGBitmap != null && !mBGBitmap.isRecycled()) {
				mBGBitmap = null;
			}
			mBGBitmap = null;
			mBGName = bgName;
			byte[] buf = BNRouteGuider.getInstance().getRasterExpandMapImage(
					mBGName, 1);
			if (buf != null && buf.length > 0) {
				LogUtil.e(TAG, "BG Image Buf is not Null!");
				mBGBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
			}
		}
		if (!TextUtils.isEmpty(arrowName) && !arrowName.equals(mArrowName)) {
			if (mArrowBitmap != null && !mArrowBitmap.isRecycled()) {
				mArrowBitmap = null;
			}
			mArrowBitmap = null;
			mArrowName = arrowName;
			byte[] buf = BNRouteGuider.getInstance().getRasterExpandMapImage(
					mArrowName, 0);
			if (buf != null && buf.length > 0) {
				LogUtil.e(TAG, "Arrow Image Buf is not Null!");
				mArrowBitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
			}
		}
		// True only when both bitmaps exist after these steps, whether newly decoded or cached.
		if (mArrowBitmap == null || mBGBitmap == null) {
			ret = false;
		}
		return ret;
	}

	/**
	 * 由矢量图像素生成背景 mBGBitmap，并清除箭头图
	 */
	private synchronized boolean setRasterImage(int[] imageBuf,
			int imageWidth, int imageHeight) {
		boolean bRet = true;
		if (imageBuf != null && imageBuf.length > 0) {
			LogUtil.e(TAG, "!# setRasterImage: image width=" + imageWidth
					+ ", height=" + imageHeight);
			// The int array is read as ARGB pixels, imageWidth per row. The arrow is cleared
			// because the vector view draws the background alone.
			mBGBitmap = Bitmap.createBitmap(imageBuf, imageWidth, imageHeight,
					Bitmap.Config.ARGB_8888);
			if (mBGBitmap == null) {
				LogUtil.e(TAG, "!# setRasterImage: create bitmap failed!!!!");
			}
			mArrowBitmap = null;
		} else {
			LogUtil.e(TAG, "!# setRasterImage: null imageBuf!!");
			bRet = false;
		}
		return bRet;
	}

	/**
	 * 
	 * 按放大图类型刷新放大图内容，并更新进度
	 */
	public void progressRun() {
		LogUtil.e(TAG, "update raster, raster type=" + rasterType);
		// Content views are rebuilt only after a full update, while the distance text and ring
		// refresh on every call. An unknown raster type draws nothing but still updates progress.
		if (mbUpdateRasterInfo) {
			if ("raster_direct_board".equals(rasterType)) {
				// 路口直投板数据
				updateDirectBoardView();
			} else if ("raster_grid".equals(rasterType)) {
				// 栅格简模图数据
				updateSimpleModelView();
			} else if ("raster_vector".equals(rasterType)) {
				// 矢量地图数据
				updateVectorMapView();
			}
		}
		updateProgress();
	}

	/**
	 * 当虚拟实景隐藏时候为释放虚拟实景的不必要资源
	 */
	final synchronized void releaseWhenHide() {
		LogUtil.e(TAG, "releaseWhenHide start.");
		if (mArrowBitmap != null && !mArrowBitmap.isRecycled()) {
			LogUtil.e(TAG, "releaseWhenHide recycle arrow bitmap.");
			mArrowBitmap = null;
		}
		mArrowBitmap = null;
		if (mBGBitmap != null && !mBGBitmap.isRecycled()) {
			LogUtil.e(TAG, "releaseWhenHide recycle background bitmap.");
			mBGBitmap = null;
		}
		mBGBitmap = null;
		// Clearing the names along with the bitmaps makes the next isRasterImageValid call fetch
		// both images again, even for the same names.
		mBGName = null;
		mArrowName = null;

		LogUtil.e(TAG, "releaseWhenHide end.");
	}

	/**
	 * 
	 * 更新路口直投板地图UI
	 * 
	 * 直投板箭头、名称 UI 显示方式
	 */
	private synchronized void updateDirectBoardView() {
		// The direct board uses mRasterImageView with the arrow drawn over the background bitmap.
		// An empty road name makes the text INVISIBLE, so it still keeps its space.
		mVirtualImgView.setVisibility(View.GONE);
		mRoadLayout.setBackgroundResource(0);
		mNextRoadTxView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(mRoadName)) {

			mNextRoadTxView.setText(mRoadName);
		} else {
			mNextRoadTxView.setVisibility(View.INVISIBLE);
		}
		// If either bitmap is missing, the image view is shown with whatever it last held.
		if (mArrowBitmap != null && mBGBitmap != null) {
			mRasterImageView.setImageBitmap(mArrowBitmap);
			// 设置背景
			mRasterImageView.setBackgroundDrawable(new BitmapDrawable(mBGBitmap));

		}
		mRasterImageView.setVisibility(View.VISIBLE);
	}

	/**
	 * 更新简模图UI
	 * 
	 * 箭头、名称 UI 显示方式
	 */
	private void updateSimpleModelView() {

		// 设置道路名称背景
		mRoadLayout
				.setBackgroundDrawable(JarUtils
						.getResources()
						.getDrawable(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_road_name));
		mNextRoadTxView.setVisibility(View.VISIBLE);
		mRasterImageView.setVisibility(View.GONE);
		// Unlike the other two views, an empty name here keeps the previous text visible instead
		// of hiding it.
		if (!TextUtils.isEmpty(mRoadName)) {
			mNextRoadTxView.setText(mRoadName);
		}
		if (mArrowBitmap != null && mBGBitmap != null) {
			mVirtualImgView.setImageBitmap(mArrowBitmap);
			mVirtualImgView.setBackgroundDrawable(new BitmapDrawable(mBGBitmap));
		}
		mVirtualImgView.setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * 更新矢量地图UI
	 * 
	 * 背景地图、名称 UI 显示方式
	 */
	private void updateVectorMapView() {
		LogUtil.e(TAG, "!# updateVectorMapView, roadName=" + mRoadName);
		mRoadLayout
				.setBackgroundDrawable(JarUtils
						.getResources()
						.getDrawable(R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_road_name));
		mRasterImageView.setVisibility(View.GONE);
		mNextRoadTxView.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(mRoadName)) {
			mNextRoadTxView.setText(mRoadName);
		} else {
			mNextRoadTxView.setVisibility(View.INVISIBLE);
		}
		// The vector view shows only the background bitmap, which setRasterImage built from
		// pixels; the arrow is not used.
		if (mBGBitmap != null) {
			LogUtil.e(TAG, "!# updateVectorMapView: set bitmap");
			mVirtualImgView.setImageBitmap(mBGBitmap);
			mVirtualImgView.setBackgroundResource(android.R.color.transparent);
		}
		mVirtualImgView.setVisibility(View.VISIBLE);
	}

	/**
	 * 进度重新计算与更新
	 * 
	 * 
	 */
	private void updateProgress() {
		StringBuffer sb = new StringBuffer();
		// The remaining distance is formatted with Chinese units before being shown.
		RoutePlanUtil.formatDistance(mRemDist, RoutePlanUtil.UnitLangEnum.ZH, sb);
		mRemDistTxView.setText(sb.toString());
		mProgressBar.setProgress(mProgress);
		if ("raster_vector".equals(rasterType)) {
			updateVectorMapCarPos();
		}

	}

	/**
	 * 
	 * 更新矢量地图上的汽车标记
	 * 
	 * 根据导航数据刷新车标的位置
	 */
	private void updateVectorMapCarPos() {
		// The marker needs both a vector background and known image dimensions, since a size of 0
		// cannot place it.
		if (mBGBitmap == null) {
			LogUtil.e(TAG, "!# %%%%%%%%% No vector expand map!! %%%%%%%%%");
			return;
		}

		if (mVectorImgHeight == 0 || mVectorImgWidth == 0) {
			LogUtil.e(TAG, "!# %%%%%%%%% Unkown vector map width or height!!");
			return;
		}

		double scaleX = (double) mCarPosLayout.getWidth()
				/ (double) mVectorImgWidth;
		double scaleY = (double) mCarPosLayout.getHeight()
				/ (double) mVectorImgHeight;

		// 重新设置车标位置，车标的坐标点应该在车标中央
		mCarPosX -= (mCarPosImgView.getWidth() / 2);
		mCarPosY -= (mCarPosImgView.getHeight() / 2);

		LogUtil.e(TAG, "!# adjust car pos X=" + mCarPosX + ", Y=" + mCarPosY
				+ String.format(", xScale=%1$.2f, yScale=%2$.2f", scaleX,
						scaleY) + ", layout W=" + mCarPosLayout.getWidth()
				+ ", H=" + mCarPosLayout.getHeight());

		// The marker is placed only while its top-left is within the layer's width and height;
		// otherwise it is hidden.
		if (mCarPosX <= mCarPosLayout.getWidth()
				&& mCarPosY <= mCarPosLayout.getHeight()) {

			// Each call rotates the car drawable into a new bitmap, with filtering turned on so
			// the rotated edges are smoothed.
			Bitmap carBitmap = ((BitmapDrawable) JarUtils.getResources()
					.getDrawable(R.drawable.nsdk_drawable_rg_vector_map_car))
					.getBitmap();
			mRotateMatrix.setRotate(mCarRotate);
			Bitmap rotateBitmap = Bitmap.createBitmap(carBitmap, 0, 0,
					carBitmap.getWidth(), carBitmap.getHeight(), mRotateMatrix,
					true);

			mCarPosImgView.setImageBitmap(rotateBitmap);
			// AbsoluteLayout parameters place the marker at an absolute pixel offset inside
			// mCarPosLayout.
			AbsoluteLayout.LayoutParams carPosLyParams = new AbsoluteLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
					mCarPosX, mCarPosY);
			mCarPosImgView.setLayoutParams(carPosLyParams);
			mCarPosImgView.setVisibility(View.VISIBLE);
			mCarPosImgView.invalidate();
			mLastCarPosX = mCarPosX;
			mLastCarPosY = mCarPosY;
			mLastCarRotate = mCarRotate;

		} else {
			LogUtil.e(TAG, "!# out of vector map, W=" + mCarPosLayout.getWidth()
					+ ", H=" + mCarPosLayout.getHeight());
			mCarPosImgView.setVisibility(View.GONE);
		}
	}

	/**
	 * 进入路口放大图动画监听器
	 * */
	private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
			// Callbacks go out only when the flag is set, and the current visibility flag selects
			// the show or hide callbacks.
			if (mIsListenAnimation) {
				if (visibility) {
					LogUtil.e(TAG, "onRasterShowStart");
					if (mSubViewListener != null) {
						mSubViewListener.onEnlargeRoadMapShowStart();
					}
				} else {
					LogUtil.e(TAG, "onRasterHideStart");
					if (mSubViewListener != null) {
						mSubViewListener.onEnlargeRoadMapHideStart();
					}
				}
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// releaseWhenHide runs at the end of every animation that has this listener, whether
			// or not the flag is set.
			if (mIsListenAnimation) {
				if (visibility) {
					LogUtil.e(TAG, "onRasterShowEnd");
					if (mSubViewListener != null) {
						mSubViewListener.onEnlargeRoadMapHideStart();
					}
				} else {
					LogUtil.e(TAG, "onRasterHideEnd");
					if (mSubViewListener != null) {
						mSubViewListener.onEnlargeRoadMapHideEnd();
					}
				}
				// Clearing the flag makes the reporting one-shot: each hideListenAnimation or
				// scaleInRasterMap call reports a single animation.
				mIsListenAnimation = false;
			}
			// 动画结束后释放放大图资源
			releaseWhenHide();
		}
	};

	/**
	 * 标识是否监听进入路口放大图动画
	 * */
	boolean mIsListenAnimation = false;

	/**
	 * Rotation resizes the panel: portrait is full width by half the app frame height, and
	 * landscape is half width by the full screen height. The car layer is laid out again so the
	 * sizes the marker is checked against reflect the new shape. Unlike show() and hide(), this
	 * method assumes mRasterMapLayout is non-null.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			ViewGroup.LayoutParams lp = mRasterMapLayout.getLayoutParams();
			lp.width = getAppFrameWidth();
			lp.height = getAppFrameHeight() / 2;
			mRasterMapLayout.requestLayout();
		} else {
			ViewGroup.LayoutParams lp = mRasterMapLayout.getLayoutParams();
			lp.width = getAppFrameWidth() / 2;
			lp.height = ScreenUtil.getSreenHeight(mContext);
			mRasterMapLayout.requestLayout();
		}
		mCarPosLayout.requestLayout();

	}

}
