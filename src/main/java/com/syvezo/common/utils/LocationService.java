/*
 * Wraps one Baidu LocationClient as a process-wide singleton and fans its callbacks out to
 * registered listeners. The constructor creates the client with the application context, registers
 * this object with it and applies the options. Fixes arrive only after start is called. Each fix
 * is stored before being passed on, so getLastLocation returns null until the first fix.
 */
package com.syvezo.common.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.syvezo.common.WaybookApp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 定位服务类.
 * 
 */
public class LocationService implements BDLocationListener {

	/**
	 * 单例对象.
	 */
	private static LocationService instance;

	/** 全局唯一的定位客户端. */
	private LocationClient client = null;

	/** 存储最后一次定位位置. */
	private BDLocation lastLocation;

	/**
	 * 定位监听器列表.
	 */
	private List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();

	/**
	 * 默认构造方法(单例设计).
	 */
	private LocationService() {
		// 初始化Client对象,传入Application Context
		client = new LocationClient(WaybookApp.getInstance().getApplicationContext());
		// 为Client添加监听器
		client.registerLocationListener(this);
		// 为Client配置服务参数
		configureOptions();
	}

	/**
	 * 单例访问.
	 * 
	 * @return 单例对象
	 */
	public static synchronized LocationService getInstance() {
		// Synchronized so that concurrent first calls build only one client.
		if (null == instance) {
			instance = new LocationService();
		}
		return instance;
	}

	/**
	 * 配置定位服务参数.
	 * 
	 */
	private void configureOptions() {
	    LocationClientOption option = new LocationClientOption();
	    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
	    option.setCoorType("bd09ll");//设置返回的定位结果坐标系为bd09ll
	    // While started, fixes repeat every 5000 ms, so listeners keep receiving them until stop
	    // is called or they remove themselves.
	    option.setScanSpan(5000);//设置连续定位请求的间隔为5000ms
	    option.setIsNeedAddress(true);//需要地址信息
	    option.setNeedDeviceDirect(true);//需要设备方向结果
	    client.setLocOption(option);
	}

	/**
	 * 启动定位服务.
	 * 
	 */
	public void start() {
		client.start();
	}

	/**
	 * 停止定位服务.
	 * 
	 */
	public void stop() {
		client.stop();
	}

	/**
	 * 获取最后一次定位地址.
	 * 
	 * @return 封装地址的百度地图结构对象
	 */
	public BDLocation getLastLocation() {
		return lastLocation;
	}

	/**
	 * 添加定位监听器.
	 * 
	 * @param listener
	 *            定位监听
	 */
	public synchronized void addListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * 删除定位监听器.
	 * 
	 * @param listener
	 *            定位监听器
	 */
	public synchronized void removeListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	@Override
	public synchronized void onReceiveLocation(BDLocation location) {
		lastLocation = location;
		// Iteration walks a snapshot of the CopyOnWriteArrayList, so a listener such as
		// LocationForwarder can remove itself inside this loop without a
		// ConcurrentModificationException; any listener still in the snapshot receives this fix.
		for (BDLocationListener listener : listeners) {
			listener.onReceiveLocation(location);
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		for (BDLocationListener listener : listeners) {
			listener.onReceivePoi(location);
		}
	}
}
