package com.syvezo.common.views.city;

/**
 * 城市选择监听接口.
 * 
 */
public interface CitySelectListener {

	/**
	 * 选定城市.
	 * 
	 * @param cityCode
	 *            所选城市的省份
	 * @param cityName
	 *            所选城市的名称
	 */
	public void onCitySelected(String cityCode, String cityName);
}
