/*
 * Lazily created singleton over one private SharedPreferences file. It holds the login name, the
 * credential and the login state, the chosen area, a download id, the home and work places as
 * JSON, and the bus alert settings. Getters fall back to fixed defaults or integer resources when
 * a key is absent, and every setter writes at once with commit().
 */
package com.syvezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.syvezo.common.R;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.model.PoiInfo;

/**
 * 应用设置存储: 用户帐号、所选区域、常用地点及公交提醒设置.
 */
public class AppPreferences {

	private static final String PREFS_NAME = "waybook";

	private static final String KEY_USERNAME = "username";
	private static final String KEY_CREDENTIAL = "credential";
	private static final String KEY_LOGGED_IN = "loggedIn";
	private static final String KEY_AREA_CODE = "areaCode";
	private static final String KEY_DOWNLOAD_ID = "downloadId";
	private static final String KEY_HOME_POI = "homePoi";
	private static final String KEY_COMPANY_POI = "companyPoi";
	private static final String KEY_ALERT_MODE = "alertMode";
	private static final String KEY_STATION_THRESHOLD = "stationThreshold";
	private static final String KEY_DISTANCE_THRESHOLD = "distanceThreshold";
	private static final String KEY_TIME_THRESHOLD = "timeThreshold";
	private static final String KEY_REFRESH_MODE = "refreshMode";
	private static final String KEY_VIBRATION_ENABLED = "soundEnabled";
	private static final String KEY_SPEECH_ENABLED = "vibrateEnabled";

	private static AppPreferences instance;

	private final SharedPreferences prefs;

	private final Resources res;

	/**
	 * Reads the Application through WaybookApp.getInstance(), so the first getInstance() call on
	 * this class must come after the application's onCreate.
	 */
	private AppPreferences() {
		WaybookApp app = WaybookApp.getInstance();
		prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		res = app.getResources();
	}

	/**
	 * Synchronized, so two threads racing on the first call cannot build two instances.
	 */
	public static synchronized AppPreferences getInstance() {
		if (null == instance) {
			instance = new AppPreferences();
		}
		return instance;
	}

	public String getUsername() {
		return prefs.getString(KEY_USERNAME, "");
	}

	public void setUserName(String username) {
		// commit() writes to storage before returning, on the calling thread, and every setter
		// below works the same way.
		prefs.edit().putString(KEY_USERNAME, username).commit();
	}

	public String getPassword() {
		return prefs.getString(KEY_CREDENTIAL, "");
	}

	public void setUserCredential(String credential) {
		prefs.edit().putString(KEY_CREDENTIAL, credential).commit();
	}

	public boolean isLoggedIn() {
		return prefs.getBoolean(KEY_LOGGED_IN, false);
	}

	public void setLoggedIn(boolean loggedIn) {
		prefs.edit().putBoolean(KEY_LOGGED_IN, loggedIn).commit();
	}

	/**
	 * 上次登录后未注销的用户在启动时自动登录.
	 */
	public boolean isAutoLogin() {
		// Auto-login is exactly the logged-in flag; there is no separate setting for it.
		return isLoggedIn();
	}

	/**
	 * 保存的区域编码, 未保存时为0.
	 */
	public Integer getSavedAreaCode() {
		// Zero marks that nothing was saved, so a real area code of 0 cannot be told apart from no
		// saved code.
		return prefs.getInt(KEY_AREA_CODE, 0);
	}

	public void setSavedAreaCode(Integer areaCode) {
		prefs.edit().putInt(KEY_AREA_CODE, areaCode).commit();
	}

	public void saveDownloadId(long id) {
		prefs.edit().putLong(KEY_DOWNLOAD_ID, id).commit();
	}

	public PoiInfo getHomePoi() {
		return getPoi(KEY_HOME_POI);
	}

	public void setHomePoi(PoiInfo poi) {
		setPoi(KEY_HOME_POI, poi);
	}

	public PoiInfo getCompanyPoi() {
		return getPoi(KEY_COMPANY_POI);
	}

	public void setCompanyPoi(PoiInfo poi) {
		setPoi(KEY_COMPANY_POI, poi);
	}

	/**
	 * A key that was never written returns null; otherwise the stored JSON is turned back into a
	 * PoiInfo.
	 */
	private PoiInfo getPoi(String key) {
		String json = prefs.getString(key, null);
		return null == json ? null : JsonUtils.<PoiInfo> fromJsonString(json, PoiInfo.class);
	}

	/**
	 * The whole place is stored as JSON text under its key and replaces any earlier value.
	 */
	private void setPoi(String key, PoiInfo poi) {
		prefs.edit().putString(key, JsonUtils.toJsonString(poi)).commit();
	}

	public int getAlertMode() {
		// Until a value is saved, the default comes from an integer resource, so changing that
		// resource changes the default for users who never saved one.
		return prefs.getInt(KEY_ALERT_MODE, res.getInteger(R.integer.bus_default_notify_type));
	}

	public void setAlertMode(int mode) {
		prefs.edit().putInt(KEY_ALERT_MODE, mode).commit();
	}

	/**
	 * The thresholds below are in stations, meters and minutes, as their setters' parameter names
	 * show, and each has an integer-resource default.
	 */
	public int getStationThreshold() {
		return prefs.getInt(KEY_STATION_THRESHOLD, res.getInteger(R.integer.bus_default_notify_station));
	}

	public void setStationThreshold(int stations) {
		prefs.edit().putInt(KEY_STATION_THRESHOLD, stations).commit();
	}

	public int getDistanceThreshold() {
		return prefs.getInt(KEY_DISTANCE_THRESHOLD, res.getInteger(R.integer.bus_default_notify_distance));
	}

	public void setDistanceThreshold(int meters) {
		prefs.edit().putInt(KEY_DISTANCE_THRESHOLD, meters).commit();
	}

	public int getTimeThreshold() {
		return prefs.getInt(KEY_TIME_THRESHOLD, res.getInteger(R.integer.bus_default_notify_time));
	}

	public void setTimeThreshold(int minutes) {
		prefs.edit().putInt(KEY_TIME_THRESHOLD, minutes).commit();
	}

	public int getRefreshMode() {
		return prefs.getInt(KEY_REFRESH_MODE, res.getInteger(R.integer.bus_default_refresh_rate));
	}

	public void setRefreshMode(int mode) {
		prefs.edit().putInt(KEY_REFRESH_MODE, mode).commit();
	}

	/**
	 * Vibration and speech are on unless they have been turned off.
	 */
	public boolean isVibrationEnabled() {
		return prefs.getBoolean(KEY_VIBRATION_ENABLED, true);
	}

	public void setVibrationEnabled(boolean enabled) {
		prefs.edit().putBoolean(KEY_VIBRATION_ENABLED, enabled).commit();
	}

	public boolean isSpeechEnabled() {
		return prefs.getBoolean(KEY_SPEECH_ENABLED, true);
	}

	public void setSpeechEnabled(boolean enabled) {
		prefs.edit().putBoolean(KEY_SPEECH_ENABLED, enabled).commit();
	}
}
