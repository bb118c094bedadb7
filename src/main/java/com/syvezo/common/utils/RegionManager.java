/*
 * Tracks the city region whose server the app talks to, backed by the Region table. currentRegion
 * is the active region; it is set at startup from the saved area code or from the province and
 * city string resources, and it is replaced when requestServerInfo succeeds. selectedRegion is set
 * separately from the first location fix through LocationForwarder. Server info flows from
 * fetchServerInfo to ServerInfoRequest, which stores the reply on the Region and persists it, and
 * then to RegionResultHandler, which makes it current and saves its area code.
 */
package com.syvezo.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.syvezo.common.R;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.model.Region;
import com.syvezo.common.net.http.ApiClient;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * 区域编码管理器.
 * 
 */
public class RegionManager {

	private static RegionManager instance;
	DatabaseHelper dbHelper;
	LocationService locationService;
	AppPreferences savedRegionStore;

	/**
	 * RegionResultHandler writes this field; it stays null if no saved or resource-named region
	 * matches, and the getters below dereference it.
	 */
	public Region currentRegion;
	private Region selectedRegion;
	/**
	 * Becomes true on the first successful selectRegion and is never reset.
	 */
	private boolean selectionMade;

	private RegionManager() {
		dbHelper = DatabaseHelper.getInstance();
		selectionMade = false;
		savedRegionStore = AppPreferences.getInstance();
		locationService = LocationService.getInstance();
		// dbHelper and savedRegionStore must be assigned before loadSavedRegion reads them.
		loadSavedRegion();
		registerLocationListener();
	}

	/**
	 * 获取区域管理对象实例.
	 * 
	 */
	public static RegionManager getInstance() {
		if (null == instance) {
			instance = new RegionManager();
		}
		return instance;
	}

	private void loadSavedRegion() {
		Integer savedAreaCode = savedRegionStore.getSavedAreaCode();
		// A saved code of 0 means none was stored, so the resource defaults are used; a nonzero
		// code with no matching row leaves currentRegion unchanged.
		if (0 != savedAreaCode) {
			RuntimeExceptionDao<Region, Integer> regionDao = dbHelper.getRuntimeExceptionDao(Region.class);
			Region savedRegion = regionDao.queryForId(savedAreaCode);
			if (null != savedRegion) {
				currentRegion = savedRegion;
			}
		} else {
			// 使用资源文件中配置的本地城市
			WaybookApp app = WaybookApp.getInstance();
			Context ctx = app.getApplicationContext();
			// The strings are looked up by resource name at runtime, so string resources named
			// province and city must exist.
			String savedProvince = ctx.getResources()
					.getString(ctx.getResources().getIdentifier("province", "string", ctx.getPackageName()));
			String savedCity = ctx.getResources().getString(
					ctx.getResources().getIdentifier("city", "string", ctx.getPackageName()));
			applyRegion(savedProvince, savedCity);
		}
	}

	private void applyRegion(String province, String city) {
		Region newRegion = findRegion(province, city);
		if (null != newRegion) {
			currentRegion = newRegion;
		}
	}

	private void registerLocationListener() {
		// The forwarder removes itself after one fix, so only the first location updates
		// selectedRegion.
		locationService.addListener(new LocationForwarder(this));
	}

	/**
	 * selectionMade.
	 * 
	 * @return the selectionMade
	 */
	public Boolean isSelectionMade() {
		return selectionMade;
	}

	/**
	 * selectedCity.
	 * 
	 * @return the selectedCity
	 */
	public String getSelectedCity() {
		// selectedRegion is null until selectRegion finds a match, so check isSelectionMade first.
		return selectedRegion.getCity();
	}

	/**
	 * selectedProvince.
	 * 
	 * @return the selectedProvince
	 */
	public String getSelectedProvince() {
		return selectedRegion.getProvince();
	}

	/**
	 * selectRegion
	 * 
	 * @param province
	 * @param city
	 */
	public void selectRegion(String province, String city) {
		Region newRegion = findRegion(province, city);
		if (null != newRegion) {
			selectionMade = true;
			selectedRegion = newRegion;
		}
	}

	public Boolean isSameAsSelected() {
		// The Integer area codes are compared with equals, so equal codes match even outside the
		// Integer cache; both regions must be set.
		return currentRegion.getAreaCode().equals(selectedRegion.getAreaCode());
	}

	public String getCurrentCity() {
		return currentRegion.getCity();
	}

	public String getCurrentProvince() {
		return currentRegion.getProvince();
	}

	public Integer getCurrentAreaCode() {
		return currentRegion.getAreaCode();
	}

	public String getCurrentServer() {
		return currentRegion.getServer();
	}

	public boolean usesToken() {
		return currentRegion.isUseToken();
	}

	/**
	 * 获取指定服务的地址, 未配置或解析失败时返回当前区域的服务器地址.
	 */
	public String getServerAddress(String serviceType, int protocolType) {
		try {
			if (!TextUtils.isEmpty(currentRegion.getFunctions())) {
				// functions is a JSON object keyed by service type. For example, with
				// {"bus":{"httpAddr":"h","udpAddr":"u"}}, the call ("bus", PROTOCOL_UDP) returns
				// "u". A missing key throws, the exception is caught, and the region's server is
				// returned instead.
				JSONObject function = new JSONObject(currentRegion.getFunctions()).getJSONObject(serviceType);
				switch (protocolType) {
				case AppConstants.ProtocolTypes.PROTOCOL_HTTP:
					return function.getString("httpAddr");
				case AppConstants.ProtocolTypes.PROTOCOL_UDP:
					return function.getString("udpAddr");
				default:
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return currentRegion.getServer();
	}

	public boolean hasFunction(String serviceType) {
		try {
			if (!TextUtils.isEmpty(currentRegion.getFunctions())) {
				JSONObject functions = new JSONObject(currentRegion.getFunctions());
				// Returns false when functions is empty or is not valid JSON.
				return functions.has(serviceType);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public JSONObject getFunctionJson(String serviceType) {
		try {
			if (!TextUtils.isEmpty(currentRegion.getFunctions())) {
				JSONObject functions = new JSONObject(currentRegion.getFunctions());
				// Returns null when functions is empty, cannot be parsed, or lacks the key.
				return functions.getJSONObject(serviceType);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 请求指定区域的服务器信息, 成功后将其设为当前区域.
	 * 
	 * @param province
	 * @param city
	 * @param delegate
	 */
	public void requestServerInfo(String province, String city, ResultCallback delegate) {
		Region newRegion = findRegion(province, city);
		if (newRegion != null) {
			fetchServerInfo(newRegion, new RegionResultHandler(this, delegate));
		} else {
			// With no matching row, this fails immediately with code 0 and no message, and no
			// request is sent.
			delegate.onFailure(0, null);
		}
	}

	/**
	 * 刷新服务器信息
	 * 
	 */
	public void refreshServerInfo(ResultCallback delegate) {
		// The caller's delegate is passed directly, so ServerInfoRequest updates and persists
		// currentRegion in place, but the saved area code is not rewritten.
		fetchServerInfo(currentRegion, delegate);
	}

	/**
	 * fetchServerInfo
	 * 
	 * @param areaInfo
	 * @param delegate
	 */
	private void fetchServerInfo(Region areaInfo, ResultCallback delegate) {
		// The built URL serves as a format pattern, and the numeric area code is substituted into
		// it.
		String url = String.format(ApiClient.buildUrl("www.transit-guide.example", ServiceUrls.REGION_SERVER),
				areaInfo.getAreaCode());
		ServerInfoRequest handler = new ServerInfoRequest(this, LocalServer.class, areaInfo, delegate);
		ApiClient.get(url, handler);
	}

	/**
	 * 从本地xml文件中解析区域信息.
	 * 
	 */
	public void loadRegionsFromXml() {
		final List<Region> regions = new ArrayList<Region>();
		final Resources res = WaybookApp.getInstance().getResources();
		XmlResourceParser xmlParser = res.getXml(R.xml.region);
		try {
			int eventType = xmlParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (xmlParser.getName().equals("province")) {
						String provinceAttr = xmlParser.getAttributeValue(0);
						// The inner loop consumes events up to the province end tag; the outer
						// next call then steps past it.
						while (eventType != XmlPullParser.END_TAG || !xmlParser.getName().equals("province")) {
							String citiesNodeName = xmlParser.getName();
							if (eventType == XmlPullParser.START_TAG && citiesNodeName.equals("city")) {
								String cityAttr = xmlParser.getAttributeValue(0);
								// Attributes are read by position, not by name: index 0 is the
								// city name and index 1 the area code, which defaults to 0; codes
								// not above 0 are skipped.
								final Integer areaCode = xmlParser.getAttributeIntValue(1, 0);
								if (areaCode > 0) {
									regions.add(new Region(areaCode, cityAttr, provinceAttr));
								}
							}
							eventType = xmlParser.next();
						}
					}
					break;
				default:
					break;
				}
				eventType = xmlParser.next();
			}
			final RuntimeExceptionDao<Region, Integer> regionDao = dbHelper.getRuntimeExceptionDao(Region.class);
			// createOrUpdate is keyed by area code, so reloading the XML rewrites existing rows
			// instead of duplicating them.
			regionDao.callBatchTasks(new RegionSaveTask(this, regions, regionDao));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			xmlParser.close();
		}
	}

	/**
	 * 返回所有的省份信息.
	 * 
	 * @return 数据库中所有的省份名称
	 */
	public ArrayList<String> getProvinces() {
		ArrayList<String> regions = new ArrayList<String>();
		RuntimeExceptionDao<Region, Integer> dao = dbHelper.getRuntimeExceptionDao(Region.class);
		try {
			// Selecting only the distinct province column yields one partial Region per province,
			// of which only getProvince is filled.
			List<Region> result = dao.queryBuilder().distinct().selectColumns("province").query();
			for (Region r : result) {
				regions.add(r.getProvince());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return regions;
	}

	/**
	 * 根据所输入的省份信息, 从数据库中查找出属于该省份的所有城市信息.
	 * 
	 * @param province
	 *            指定的省份信息
	 * @return 所查找到属于该省份的所有城市
	 */
	public ArrayList<String> getCitiesOf(String province) {
		ArrayList<String> cities = new ArrayList<String>();
		RuntimeExceptionDao<Region, Integer> dao = dbHelper.getRuntimeExceptionDao(Region.class);
		List<Region> results = dao.queryForEq("province", province);
		for (Region r : results) {
			cities.add(r.getCity());
		}
		return cities;
	}

	/**
	 * 根据区域编码查找城市和省份.
	 * 
	 * @param areaCode
	 *            区域编码
	 * @return 编码所代表的区域信息，包括城市、省份
	 */
	public ArrayList<String> getCityAndProvince(final Integer areaCode) {
		ArrayList<String> cityAndProvince = new ArrayList<String>();
		RuntimeExceptionDao<Region, Integer> dao = dbHelper.getRuntimeExceptionDao(Region.class);
		Region result = dao.queryForId(areaCode);
		if (null != result) {
			cityAndProvince.add(result.getCity());
			cityAndProvince.add(result.getProvince());
		}
		return cityAndProvince;
	}

	/**
	 * getAreaCode
	 * 
	 * @param province
	 * @param city
	 * @return 区域编码, 未找到时为-1
	 */
	public Integer getAreaCode(String province, String city) {
		Region region = findRegion(province, city);
		if (region == null) {
			// -1 means no match, since codes loaded from the XML are always above 0.
			return -1;
		}
		return region.getAreaCode();
	}

	/**
	 * 查找城市和省份匹配的区域
	 * 
	 * @param province
	 * @param city
	 * @return 第一个匹配的区域, 未找到时为null
	 */
	private Region findRegion(String province, String city) {
		RuntimeExceptionDao<Region, Integer> dao = dbHelper.getRuntimeExceptionDao(Region.class);
		// Rows are matched against the fields set on an example Region built from city and
		// province; when several rows match, the first one returned wins.
		List<Region> regions = dao.queryForMatching(new Region(city, province));
		if (regions.size() <= 0) {
			return null;
		}
		return regions.get(0);
	}
}
