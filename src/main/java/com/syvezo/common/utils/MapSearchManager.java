package com.syvezo.common.utils;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.syvezo.common.WaybookApp;

/**
 * 百度地图查询管理器.
 * 
 */
public class MapSearchManager extends MKSearch {

	/**
	 * 单例对象.
	 */
	private static MapSearchManager instance = null;

	/**
	 * 地址信息.
	 */
	AddrResultListener addrListener;

	/**
	 * 公共交通路线.
	 */
	TransitResultListener transitListener;

	/**
	 * 驾车路线.
	 */
	DrivingResultListener drivingListener;

	/**
	 * 步行路线.
	 */
	WalkingResultListener walkingListener;

	/**
	 * 兴趣点信息.
	 */
	PoiResultListener poiListener;

	/**
	 * 默认构造方法(单例设计).
	 */
	private MapSearchManager() {
		//初始化MKSearch
		init(WaybookApp.getInstance().mapManager, searchListener);
	}

	/**
	 * 获取单例对象.
	 * 
	 * @return MapSearchManager对象
	 */
	public static MapSearchManager getInstance() {
		if (null == instance) {
			instance = new MapSearchManager();
		}
		return instance;
	}

	/**
	 * 设置查询结果监听器.
	 * 
	 * @param listener
	 *            查询结果监听器
	 */
	public void setAddrListener(AddrResultListener listener) {
		addrListener = listener;
	}

	/**
	 * 设置兴趣点查询结果监听器.
	 * 
	 * @param listener
	 *            poi监听
	 */
	public void setPoiListener(PoiResultListener listener) {
		poiListener = listener;
	}

	/**
	 * 设置公共交通查询结果监听器.
	 * 
	 * @param listener
	 *            公共交通查询
	 */
	public void setTransitListener(TransitResultListener listener) {
		transitListener = listener;
	}

	/**
	 * 设置驾车查询结果监听器.
	 * 
	 * @param listener
	 *            汽车查询
	 */
	public void setDrivingListener(DrivingResultListener listener) {
		drivingListener = listener;
	}

	/**
	 * 设置步行查询结果监听器.
	 * 
	 * @param listener
	 *            步行查询
	 */
	public void setWalkingListener(WalkingResultListener listener) {
		walkingListener = listener;
	}

	/**
	 * 百度地图查询结果监听器.
	 * 
	 */
	private MKSearchListener searchListener = new MapSearchForwarder(this);

	/**
	 * 地址信息查询结果监听器.
	 * 
	 */
	public interface AddrResultListener {

		/**
		 * 返回地理位置信息查询结果.
		 * 
		 * @param res
		 *            查询得到的地址信息结果
		 * @param error
		 *            查询结果错误码
		 */
		public void onAddrResult(MKAddrInfo res, int error);
	}

	/**
	 * 兴趣点信息查询结果监听器接口.
	 * 
	 */
	public interface PoiResultListener {

		/**
		 * 返回兴趣点信息查询结果.
		 * 
		 * @param res
		 *            查询得到的poi查询结果
		 * @param type
		 *            poi检索类型
		 * @param error
		 *            查询结果错误码
		 */
		public void onPoiResult(MKPoiResult res, int type, int error);
	}

	/**
	 * 公共交通查询结果监听器.
	 * 
	 */
	public interface TransitResultListener {

		/**
		 * 返回公共交通出行方案查询结果.
		 * 
		 * @param res
		 *            查询得到的公共交通出行方案查询结果对象
		 * @param error
		 *            查询结果错误码
		 */
		public void onTransitResult(MKTransitRouteResult res, int error);
	}

	/**
	 * 驾车换乘方案查询结果监听器.
	 * 
	 */
	public interface DrivingResultListener {

		/**
		 * 返回驾车换乘方案查询结果.
		 * 
		 * @param res
		 *            驾车换乘方案查询结果对象
		 * @param error
		 *            查询结果错误码
		 */
		public void onDrivingResult(MKDrivingRouteResult res, int error);
	}

	/**
	 * 步行换乘方案查询结果监听器.
	 * 
	 */
	public interface WalkingResultListener {

		/**
		 * 返回步行换乘方案查询结果.
		 * 
		 * @param res
		 *            步行换乘方案查询结果对象
		 * @param error
		 *            查询结果错误码
		 */
		public void onWalkingResult(MKWalkingRouteResult res, int error);
	}
}
