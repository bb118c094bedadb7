/*
 * Central singleton for bus data. It builds area-specific server URLs and hands requests to
 * ApiClient together with callback objects. It also keeps the current line, station, transfer
 * route and transit plan, and it reads and writes local tables for lines, line records, station
 * history, place history and favorites. The chosen boarding and alighting indexes live in one
 * list: resetLineState fills it from the current line's record, and saveSelection pushes it to
 * listeners, to that record and to the alert settings. updateStationInfo, updateDistanceInfo and
 * setBusTarget turn a BusInfo into a position and remaining values on the current line. Local
 * queries are scoped to the current area or city, and favorites also to the current user.
 */
package com.syvezo.bus.data;

import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.syvezo.bus.model.BusFavorite;
import com.syvezo.bus.model.BusFavoriteDeleteCondition;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusLineRecord;
import com.syvezo.bus.model.BusLineSyncCondition;
import com.syvezo.bus.model.BusProposal;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.model.BusTransferRoute;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.net.http.ApiClient;
import com.syvezo.common.utils.DatabaseHelper;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.user.utils.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 公交数据管理: 服务器接口、本地数据库(线路、浏览记录、站点记录、收藏、地点记录)、当前线路及所选上下车站、实时公交轮询.
 */
public class BusManager {
	private static BusManager instance;
	RegionManager areaConfig = RegionManager.getInstance();
	private AccountManager userSession = AccountManager.getInstance();
	private DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
	private BusInfoPoller busInfoPoller;
	private LineInfoPoller lineInfoPoller;
	private BusAlertSettings alertSettings = BusAlertSettings.getInstance();

	/**
	 * Record ids, station lookups and the BusInfo calculations all read this field, so it must be
	 * set before resetLineState, saveSelection, requestLineBuses or the position methods run.
	 */
	private BusLine currentLine;
	/** 所选站点序号(0-2个): 上车站, 下车站 */
	private List<Integer> selectedIndexes = new ArrayList<Integer>();
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	private BusStation currentStation;
	private BusTransferRoute transferRoute;
	private MKTransitRoutePlan transitPlan;
	/**
	 * Holds a single listener; adding a new one replaces the previous one.
	 */
	FavoritesListener favoriteListener;

	public interface FavoritesListener {
		void onFavoritesChanged();
	}

	public interface SelectionListener {
		void onSelectionChanged(List<Integer> indexes);
	}

	private BusManager() {
		busInfoPoller = new BusInfoPoller(this);
		lineInfoPoller = new LineInfoPoller(this);
	}

	/**
	 * Created lazily on first use, without locking; the constructor also builds both pollers with
	 * this manager.
	 */
	public static BusManager getInstance() {
		if (instance == null) {
			instance = new BusManager();
		}
		return instance;
	}

	/**
	 * 线路有效: 有编号且有站点.
	 */
	static boolean isLineValid(BusManager manager, BusLine line) {
		return line != null && line.getId() != null && line.getStations() != null && line.getStations().size() > 0;
	}

	/**
	 * 车辆有效: 所在站点序号(从1起)落在当前线路的站点内.
	 */
	static boolean isBusInfoValid(BusManager manager, BusInfo info) {
		// The sequence number is 1-based, so a line with 12 stations accepts 1 through 12. The
		// manager argument is read only for its current line.
		BusLine line = manager.currentLine;
		return line != null && line.getStations() != null && info.getStationSeqNum() >= 1
				&& info.getStationSeqNum() <= line.getStations().size();
	}

	private RuntimeExceptionDao<BusLine, String> lineDao() {
		return databaseHelper.getRuntimeExceptionDao(BusLine.class);
	}

	private RuntimeExceptionDao<BusLineRecord, String> recordDao() {
		return databaseHelper.getRuntimeExceptionDao(BusLineRecord.class);
	}

	private RuntimeExceptionDao<BusFavorite, String> favoriteDao() {
		return databaseHelper.getRuntimeExceptionDao(BusFavorite.class);
	}

	/**
	 * Every endpoint uses the "bus" server address from the region configuration. The template
	 * returned here is later filled by String.format.
	 */
	private String url(String path) {
		return ApiClient.buildUrl(areaConfig.getServerAddress("bus", 0), path);
	}

	private Integer area() {
		return areaConfig.getCurrentAreaCode();
	}

	private String userId() {
		return userSession.getCurrentUser().getId();
	}

	/**
	 * Names are encoded as UTF-8 before being formatted into query strings.
	 * UnsupportedEncodingException propagates to the caller.
	 */
	private static String encode(String text) throws UnsupportedEncodingException {
		return URLEncoder.encode(text, "UTF-8");
	}

	// ---- 当前线路 ----

	public BusLine getCurrentLine() {
		return currentLine;
	}

	/**
	 * getCurrentLine, getBusLine, getSelectedLine, setCurrentLine and setBusLine all read or write
	 * the single currentLine field.
	 */
	public BusLine getBusLine() {
		return currentLine;
	}

	public BusLine getSelectedLine() {
		return currentLine;
	}

	public void setCurrentLine(BusLine line) {
		currentLine = line;
	}

	public void setBusLine(BusLine line) {
		currentLine = line;
	}

	/**
	 * 换了线路: 恢复该线路浏览记录中所选的站点, 没有记录时清空.
	 */
	public void resetLineState() {
		// The list is cleared first so that indexes from the previous line never carry over, even
		// when the new line has no record.
		selectedIndexes.clear();
		BusLineRecord record = recordDao().queryForId(recordId(currentLine));
		if (record != null && record.getSelection() != null && record.getSelection().length() > 0) {
			// The record stores indexes as a comma-separated string such as "2,7". Only indexes
			// below the line's station count are kept, so on a 5-station line "2,7" restores just
			// 2.
			for (String index : record.getSelection().split(",")) {
				int i = Integer.parseInt(index);
				if (i < currentLine.getStations().size()) {
					selectedIndexes.add(i);
				}
			}
		}
	}

	/**
	 * Both prepare methods only restore the selection for the line that is currently set.
	 */
	public void prepareLineDetail() {
		resetLineState();
	}

	public void prepareBusLine() {
		resetLineState();
	}

	// ---- 所选站点 ----

	public List<Integer> getSelectedIndexes() {
		return selectedIndexes;
	}

	public List<Integer> getOnOffIndexes() {
		return selectedIndexes;
	}

	public List<Integer> getSelectedStations() {
		return selectedIndexes;
	}

	public void clearSelectedIndexes() {
		selectedIndexes.clear();
	}

	public void clearSelectedStations() {
		selectedIndexes.clear();
	}

	/**
	 * 所选站点已改: 通知各界面, 存入线路浏览记录, 更新提醒的目标站.
	 */
	public void saveSelection() {
		// The loop runs over a copy of the listener list, so a listener may remove itself while
		// being notified. The index list itself is passed live.
		for (SelectionListener listener : new ArrayList<SelectionListener>(selectionListeners)) {
			listener.onSelectionChanged(selectedIndexes);
		}
		RuntimeExceptionDao<BusLineRecord, String> recordDao = recordDao();
		// Only an existing record is updated; a line never added to history keeps its selection in
		// memory only. Indexes [5, 1] are stored as "5,1", in selection order.
		BusLineRecord record = recordDao.queryForId(recordId(currentLine));
		if (record != null) {
			StringBuilder selection = new StringBuilder();
			for (Integer index : selectedIndexes) {
				selection.append(selection.length() > 0 ? "," : "").append(index);
			}
			record.setSelection(selection.toString());
			recordDao.update(record);
		}
		// Alert targets are sent sorted, so [5, 1] becomes [1, 5].
		alertSettings.setTargets(getTargetStations());
	}

	public void addSelectionListener(SelectionListener listener) {
		selectionListeners.add(listener);
	}

	public void removeSelectionListener(SelectionListener listener) {
		selectionListeners.remove(listener);
	}

	/**
	 * 站名在线路中的序号, 没有时为-1. 换乘方案中的站名可能去掉了末尾的"站".
	 */
	public int getStationIndex(BusLine line, String name) {
		List<BusStation> stations = line.getStations();
		for (int i = 0; i < stations.size(); i++) {
			String stationName = stations.get(i).getStationName();
			// The first match is returned, so a station name that occurs twice resolves to its
			// earlier stop.
			if (stationName.equals(name) || stationName.equals(name + "站")) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 站点编号在线路中的序号, 没有时为-1.
	 */
	public int findStationNum(BusLine line, String stationId) {
		List<BusStation> stations = line.getStations();
		for (int i = 0; i < stations.size(); i++) {
			// Equality is tested on the station's id, so each station on the line needs a non-null
			// id.
			if (stations.get(i).getId().equals(stationId)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 关注的站点序号, 从小到大.
	 */
	public List<Integer> getTargetStations() {
		// Sorts a copy, leaving the selection order in selectedIndexes unchanged.
		List<Integer> targets = new ArrayList<Integer>(selectedIndexes);
		Collections.sort(targets);
		return targets;
	}

	// ---- 实时公交 ----

	public void addBusInfoListener(BusInfoPoller.BusInfoListener listener) {
		busInfoPoller.addListener(listener);
	}

	public void removeBusInfoListener(BusInfoPoller.BusInfoListener listener) {
		busInfoPoller.removeListener(listener);
	}

	/**
	 * startBusInfoPolling and stopBusInfoPolling drive the bus-info poller, while startPolling and
	 * stopPolling drive the separate line-info poller.
	 */
	public void startBusInfoPolling() {
		busInfoPoller.start();
	}

	public void stopBusInfoPolling() {
		busInfoPoller.stop();
	}

	public void addLineInfoListener(LineInfoPoller.LineInfoListener listener) {
		lineInfoPoller.addListener(listener);
	}

	public void removeLineInfoListener(LineInfoPoller.LineInfoListener listener) {
		lineInfoPoller.removeListener(listener);
	}

	/**
	 * 选定要跟踪的车辆.
	 */
	public void selectBus(String busId) {
		lineInfoPoller.setLineId(busId);
	}

	public void startPolling() {
		lineInfoPoller.start();
	}

	public void stopPolling() {
		lineInfoPoller.stop();
	}

	/**
	 * 当前线路上的车辆(同步请求, 在后台线程调用).
	 */
	public void requestLineBuses(ResultCallback callback) {
		// The area code and the current line's id fill the template, so currentLine must be set.
		String url = String.format(url(BusApiUrls.busesByLineUrl), area(), currentLine.getId());
		// The token object supplies the generic list type that the callback uses to parse the
		// response.
		ApiClient.getSync(url, new BusInfoListCallback(this, new BusInfoListToken(this).getType(), callback));
	}

	/**
	 * 一辆车的实时信息(同步请求, 在后台线程调用).
	 */
	public void requestBus(String busId, ResultCallback callback) {
		String url = String.format(url(BusApiUrls.busesUrl), area(), busId);
		ApiClient.getSync(url, new BusInfoCallback(this, BusInfo.class, callback));
	}

	public void prepareBusInfos(List<BusInfo> infos) {
		for (BusInfo info : infos) {
			info.generateDisplayId();
		}
	}

	/**
	 * 由站点序号(从1起)和进出站状态("1"进站, "2"出站)得出车辆所到的站点序号和在线路上的位置: 出站的车在该站与下一站之间.
	 */
	public void updateStationInfo(BusInfo info) {
		// Converts the server's 1-based sequence into a 0-based index. Example: sequence 4 with
		// status "2" on a 10-station line gives arrival index 3 and position 3.5. At the last stop
		// (index 9) a departing bus stays at 9.0, because there is no next stop.
		int arrvStationNum = info.getStationSeqNum() - 1;
		info.setArrvStationNum(arrvStationNum);
		float position = arrvStationNum;
		if ("2".equals(info.getIsArrvLft()) && arrvStationNum < currentLine.getStations().size() - 1) {
			position += 0.5f;
		}
		info.setPositionNum(position);
	}

	/**
	 * 两站之间的车按到前后两站的距离定出位置.
	 */
	public void updateDistanceInfo(BusInfo info) {
		int n = info.getArrvStationNum();
		// Only buses already placed between stops, meaning position above their index, are
		// refined, and only when they have a coordinate. A 0,0 coordinate counts as unknown.
		if (info.getPositionNum() > n && (info.getLat() != 0 || info.getLng() != 0)) {
			List<BusStation> stations = currentLine.getStations();
			float passed = distance(stations.get(n), info.getLat(), info.getLng());
			float coming = distance(stations.get(n + 1), info.getLat(), info.getLng());
			// A zero sum leaves the half-way position set by updateStationInfo.
			if (passed + coming > 0) {
				// The fraction is clamped to 0.01–0.99 so the bus never lands exactly on a stop.
				// Example: 300 m past stop 3 and 100 m before stop 4 give 3 + 0.75 = 3.75.
				info.setPositionNum(n + Math.min(0.99f, Math.max(0.01f, passed / (passed + coming))));
			}
		}
	}

	/**
	 * 设定车辆的目标站(无目标时按终点站计算剩余): 剩余站数, 剩余距离(米), 剩余时间(秒).
	 */
	public void setBusTarget(BusInfo info, Integer target) {
		List<BusStation> stations = currentLine.getStations();
		// A null target means the last station, so on a 10-station line a bus at index 3 has 6
		// stops left.
		int end = target != null ? target : stations.size() - 1;
		int n = info.getArrvStationNum();
		info.setTarget(target);
		info.setLeftStation(end - n);
		// Without a coordinate, only the stop count is set and distance and time are cleared.
		if (info.getLat() == 0 && info.getLng() == 0) {
			info.setLeftDistance(null);
			info.setLeftTime(null);
			return;
		}
		float left = 0;
		int from = n;
		// A bus between stops first adds its straight-line distance to the next stop, and summing
		// then starts from that stop. Example: between 3 and 4 with target 6, the result is bus→4
		// + 4→5 + 5→6. At or past the target nothing is summed, and the distance is 0.
		if (info.getPositionNum() > n && n < end) {
			left = distance(stations.get(n + 1), info.getLat(), info.getLng());
			from = n + 1;
		}
		for (int i = from; i < end; i++) {
			BusStation station = stations.get(i);
			left += distance(stations.get(i + 1), station.getLat(), station.getLng());
		}
		info.setLeftDistance(Math.round(left));
		// Average velocity is used when positive, otherwise the current velocity. The time is
		// distance divided by speed and rounded, so 1200 m at 8 gives 150. Without a positive
		// speed the time is null.
		double speed = info.getAverageVelocity() != null && info.getAverageVelocity() > 0 ? info.getAverageVelocity()
				: info.getVelocity();
		info.setLeftTime(speed > 0 ? Integer.valueOf((int) Math.round(left / speed)) : null);
	}

	private static float distance(BusStation station, double lat, double lng) {
		return ToastUtils.distance(station.getLat(), station.getLng(), lat, lng);
	}

	// ---- 线路 ----

	public void searchBusLines(String name, int start, int size, ResultCallback callback)
			throws UnsupportedEncodingException {
		// start and size page the results, and the name is URL-encoded before formatting.
		String url = String.format(url(BusApiUrls.simpleLinesUrl), area(), encode(name), start, size);
		ApiClient.get(url, new BusPlainCallback(this, new BusLinePageToken(this).getType(), callback));
	}

	public void queryBusLine(String id, ResultCallback callback) {
		String url = String.format(url(BusApiUrls.lineUrl), area(), id);
		ApiClient.get(url, new BusLineDetailCallback(this, BusLine.class, callback));
	}

	/**
	 * 按线路名及上下车站名查找线路(换乘方案中的线路).
	 */
	public void queryBusLine(String name, String from, String to, ResultCallback callback)
			throws UnsupportedEncodingException {
		String url = String.format(url(BusApiUrls.lineDetailUrl), area(), encode(name), encode(from), encode(to));
		ApiClient.get(url, new BusLineResponseCallback(this, BusLine.class, callback));
	}

	public void queryReverseLine(String id, ResultCallback callback) {
		String url = String.format(url(BusApiUrls.oppositeLineUrl), area(), id);
		ApiClient.get(url, new BusLineResponseCallbackB(this, BusLine.class, callback));
	}

	/**
	 * 读取线路: 本地数据库中有时直接取用, 否则向服务器查询.
	 */
	public void loadLine(String id, ResultCallback callback) {
		// A stored line is used only if it passes isLineValid; one without an id or stations is
		// fetched from the server again. A stored line reaches the callback synchronously, with
		// first argument 0.
		BusLine line = lineDao().queryForId(id);
		if (isLineValid(this, line)) {
			callback.onSuccess(0, line);
		} else {
			queryBusLine(id, callback);
		}
	}

	/**
	 * 保存线路并记入浏览记录.
	 */
	public void storeLine(BusLine line) {
		// addLineHistory saves the line again only if it is not already stored, then refreshes its
		// record.
		saveLines(Collections.singletonList(line));
		addLineHistory(line);
	}

	/**
	 * 当前城市的线路浏览记录, 最近的在前.
	 */
	public List<BusLine> getLineHistory() {
		List<BusLine> lines = new ArrayList<BusLine>();
		try {
			// Filters by the current area and orders by active time, newest first. A SQLException
			// is logged, and whatever lines were collected so far are returned.
			for (BusLineRecord record : databaseHelper.getRuntimeExceptionDao(BusLineRecord.class).queryBuilder()
					.orderBy(BusLineRecord.FIELD_ACTIVE_TIME, false).where().eq(BusLineRecord.FIELD_AREA, area()).query()) {
				lines.add(record.getBusLine());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return lines;
	}

	public void addLineHistory(BusLine line) {
		// The line is stored first if missing. Then the record keyed by area and line id is
		// created, or its active time is refreshed, which moves it to the top of getLineHistory.
		if (!containsLine(line)) {
			saveLines(Collections.singletonList(line));
		}
		RuntimeExceptionDao<BusLineRecord, String> recordDao = recordDao();
		BusLineRecord record = recordDao.queryForId(recordId(line));
		if (record == null) {
			record = new BusLineRecord(recordId(line), line, area());
		}
		record.setActiveTime(new Date());
		recordDao.createOrUpdate(record);
	}

	public void clearLineHistory() {
		deleteByArea(BusLineRecord.class, BusLineRecord.FIELD_AREA, area());
	}

	private String recordId(BusLine line) {
		// Example: area 1 and line id "L5" give "1_L5", so the same line gets a separate record in
		// each area.
		return area() + "_" + line.getId();
	}

	void prepareLine(BusLine line) {
		// The station list is serialized only when stationSerial is missing and stations exist.
		// That column is what getStations rebuilds from after the line is read from the database.
		line.generateGid();
		if (line.getStationSerial() == null && line.getStations() != null && line.getStations().size() > 0) {
			line.setStationSerial(ToastUtils.buildStationSerial(line.getStations()));
		}
	}

	/**
	 * 本地已有的线路以新取得的为准.
	 */
	void updateLine(BusLine line) {
		// Only lines already stored locally are overwritten; unknown lines are not inserted.
		if (containsLine(line)) {
			line.generateGid();
			lineDao().update(line);
		}
	}

	boolean containsLine(BusLine line) {
		return lineDao().idExists(line.getId());
	}

	void removeLine(BusLine line) {
		lineDao().deleteById(line.getId());
	}

	void saveLines(List<BusLine> lines) {
		RuntimeExceptionDao<BusLine, String> lineDao = lineDao();
		lineDao.callBatchTasks(new SaveBusLinesTask(this, lines, lineDao));
	}

	/**
	 * 同步当前城市的线路(在后台线程调用): 送出本地线路及其更新时间, 取回服务器上新增或更新过的线路存入本地.
	 */
	public void updateBusLines() {
		// The two lists are parallel: the id and the update time at the same position describe one
		// local line of the current area.
		BusLineSyncCondition condition = new BusLineSyncCondition();
		condition.busLineIds = new ArrayList<String>();
		condition.updateTimes = new ArrayList<Date>();
		for (BusLine line : lineDao().queryForEq(BusLine.FIELD_AREA, area())) {
			condition.busLineIds.add(line.getId());
			condition.updateTimes.add(line.getUpdateTime());
		}
		String url = String.format(url(BusApiUrls.linesSyncUrl), area());
		ApiClient.postJsonSync(url, condition, new LineListCallback(this, new LineListType(this).getType()));
	}

	// ---- 站点 ----

	public void queryStations(String name, int start, int size, ResultCallback callback)
			throws UnsupportedEncodingException {
		String url = String.format(url(BusApiUrls.simpleStationsUrl), area(), encode(name), start, size);
		ApiClient.get(url, new StationForwardCallback(this, new StationPageType(this).getType(), callback));
	}

	public void queryNearbyStations(double lng, double lat, double radius, ResultCallback callback) {
		// Locale.US keeps a decimal point in the coordinates and radius whatever the device locale
		// is, so 120.5 never becomes 120,5.
		String url = String.format(Locale.US, url(BusApiUrls.nearbyStationsUrl), area(), lng, lat, radius);
		ApiClient.get(url, new BusPlainCallbackB(this, new BusStationListToken(this).getType(), callback));
	}

	/**
	 * 当前城市的站点查询记录, 最近的在前.
	 */
	public List<BusStation> getHistory() {
		try {
			return databaseHelper.getRuntimeExceptionDao(BusStation.class).queryBuilder()
					.orderBy(BusStation.FIELD_ACTIVE_TIME, false).where().eq(BusStation.FIELD_AREA, area()).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<BusStation>();
		}
	}

	public void addHistory(BusStation station) {
		// Stamping the area and time scopes the station to the current area and moves it to the
		// front of getHistory. createOrUpdate updates a station that is already stored instead of
		// adding another row.
		station.setArea(area());
		station.setActiveTime(new Date());
		databaseHelper.getRuntimeExceptionDao(BusStation.class).createOrUpdate(station);
	}

	public void recordStation(BusStation station) {
		addHistory(station);
	}

	public void clearHistory() {
		deleteByArea(BusStation.class, BusStation.FIELD_AREA, area());
	}

	public void setCurrentStation(BusStation station) {
		currentStation = station;
		addHistory(station);
	}

	/**
	 * Shared by the three clear methods: it deletes every row of the class whose field equals the
	 * value. SQL errors are only logged.
	 */
	private <T> void deleteByArea(Class<T> cls, String field, Object value) {
		try {
			DeleteBuilder<T, ?> builder = databaseHelper.getRuntimeExceptionDao(cls).deleteBuilder();
			builder.where().eq(field, value);
			builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// ---- 换乘与地点 ----

	public void searchTransfers(double startLng, double startLat, double endLng, double endLat, ResultCallback callback) {
		String url = String.format(Locale.US, url(BusApiUrls.transferUrl), area(), startLng, startLat, endLng, endLat);
		ApiClient.get(url, new BusPlainCallbackC(this, new BusTransferRouteListToken(this).getType(), callback));
	}

	public BusTransferRoute getTransferRoute() {
		return transferRoute;
	}

	public void setTransferRoute(BusTransferRoute route) {
		transferRoute = route;
	}

	public MKTransitRoutePlan getTransitPlan() {
		return transitPlan;
	}

	public MKTransitRoutePlan getTransitRoutePlan() {
		return transitPlan;
	}

	public void setTransitPlan(MKTransitRoutePlan plan) {
		transitPlan = plan;
	}

	/**
	 * 当前城市的地点记录, 最近的在前.
	 */
	public List<PoiInfo> getPoiHistory() {
		try {
			return databaseHelper.getRuntimeExceptionDao(PoiInfo.class).queryBuilder()
					.orderBy(PoiInfo.FIELD_ACTIVE_TIME, false).where().eq(PoiInfo.FIELD_CITY, areaConfig.getCurrentCity())
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<PoiInfo>();
		}
	}

	public void addPoiHistory(PoiInfo poi) {
		// A place without a city is given the current one so that it shows up in getPoiHistory; a
		// place that has a city keeps it.
		if (poi.getCity() == null) {
			poi.setCity(areaConfig.getCurrentCity());
		}
		poi.setActiveTime(new Date());
		databaseHelper.getRuntimeExceptionDao(PoiInfo.class).createOrUpdate(poi);
	}

	public void clearPoiHistory() {
		deleteByArea(PoiInfo.class, PoiInfo.FIELD_CITY, areaConfig.getCurrentCity());
	}

	// ---- 收藏 ----

	/**
	 * 当前用户在当前城市的收藏, 常用的在前.
	 */
	public List<BusFavorite> getFavorites() {
		// Without a signed-in user an empty list is returned before userId() would read that user.
		if (userSession.getCurrentUser() == null) {
			return new ArrayList<BusFavorite>();
		}
		try {
			return databaseHelper.getRuntimeExceptionDao(BusFavorite.class).queryBuilder()
					.orderBy(BusFavorite.FIELD_ACTIVE, false).where().eq(BusFavorite.FIELD_AREA, area()).and()
					.eq(BusFavorite.FIELD_USER_ID, userId()).query();
		} catch (SQLException e) {
			e.printStackTrace();
			return new ArrayList<BusFavorite>();
		}
	}

	public void addFavoritesListener(FavoritesListener listener) {
		// Only one listener is kept: adding replaces it, and removing clears it only when the same
		// object is passed.
		favoriteListener = listener;
	}

	public void removeFavoritesListener(FavoritesListener listener) {
		if (favoriteListener == listener) {
			favoriteListener = null;
		}
	}

	public void createFavorite(String tag, BusLine line, int getOnStationNum, int getOffStationNum,
			ResultCallback callback) {
		// Both indexes are resolved to station ids of the given line, so each must be a valid
		// index into its stations. The line and the indexes are also handed to the callback.
		BusFavorite favorite = new BusFavorite(tag, userId(), line.getId(), line.getStations().get(getOnStationNum)
				.getId(), line.getStations().get(getOffStationNum).getId(), area());
		ApiClient.postJson(url(BusApiUrls.favoritesUrl), favorite, new FavoriteAddCallback(this, BusFavorite.class, line,
				getOnStationNum, getOffStationNum, callback));
	}

	public void deleteFavorites(List<String> ids, ResultCallback callback) {
		ApiClient.postJson(url(BusApiUrls.favoritesDeleteUrl), new BusFavoriteDeleteCondition(ids),
				new FavoriteListSyncCallback(this, String.class, ids, callback));
	}

	/**
	 * 使用了一次收藏.
	 */
	public void updateFavorite(BusFavorite favorite) {
		favorite.addActiveTimes();
		saveFavorite(favorite);
	}

	/**
	 * 保存收藏及其线路.
	 */
	void putFavorite(BusFavorite favorite) {
		// The favorite's line gets its gid and station serial and is written before the favorite
		// itself.
		BusLine line = favorite.getBusLine();
		prepareLine(line);
		lineDao().createOrUpdate(line);
		saveFavorite(favorite);
	}

	void saveFavorite(BusFavorite favorite) {
		databaseHelper.getRuntimeExceptionDao(BusFavorite.class).createOrUpdate(favorite);
	}

	/**
	 * 服务器上已删除的收藏从本地删除.
	 */
	void syncFavorites(List<String> ids) {
		favoriteDao().deleteIds(ids);
	}

	/**
	 * 同步当前用户的收藏(在后台线程调用): 取回服务器上的收藏, 各自读取线路后存入本地.
	 */
	public void updateFavorites() {
		// getSync fills this local list through LineAppendCallback before the loop reads it. Each
		// favorite's line is then read locally or fetched synchronously, and a callback per
		// favorite receives the result.
		List<BusFavorite> favorites = new ArrayList<BusFavorite>();
		String url = String.format(url(BusApiUrls.favoriteUrl), area(), userId());
		ApiClient.getSync(url, new LineAppendCallback(this, new FavoriteListType(this).getType(), favorites));
		for (BusFavorite favorite : favorites) {
			// A stored line goes through loadLine, which still queries the server if the stored
			// copy fails isLineValid.
			if (lineDao().idExists(favorite.getBusLineId())) {
				loadLine(favorite.getBusLineId(), new FavoriteStationCallback(this, favorite));
			} else {
				String lineUrl = String.format(url(BusApiUrls.lineUrl), area(), favorite.getBusLineId());
				ApiClient.getSync(lineUrl, new BusLineResponseCallbackB(this, BusLine.class,
						new FavoriteStationReplyCallback(this, favorite)));
			}
		}
	}

	// ---- 公告、建议、投诉 ----

	public void requestBulletins(int start, int size, ResultCallback callback) {
		String url = String.format(url(BusApiUrls.announcementsUrl), area(), userId(), start, size);
		ApiClient.get(url, new ErrorForwardCallback(this, new BulletinPageType(this).getType(), callback));
	}

	public void queryProposals(ResultCallback callback) {
		String url = String.format(url(BusApiUrls.proposalUrl), area(), userId());
		ApiClient.get(url, new ProposalForwardCallback(this, new ProposalListType(this).getType(), callback));
	}

	public void queryProposalReplies(String proposalId, ResultCallback callback) {
		String url = String.format(url(BusApiUrls.proposalReplyUrl), proposalId);
		ApiClient.get(url, new ReplyForwardCallback(this, new ProposalReplyListType(this).getType(), callback));
	}

	public void submitProposal(String title, String content, ResultCallback callback) {
		ApiClient.postJson(url(BusApiUrls.proposalsUrl), new BusProposal(userId(), area(), title, content),
				new LoadForwardCallback(this, BusProposal.class, callback));
	}

	public void submitComplaint(double lng, double lat, String lineId, String content, ResultCallback callback) {
		// The complaint is sent as a plain map, so these key strings become the field names of the
		// posted JSON.
		Map<String, Object> complaint = new HashMap<String, Object>();
		complaint.put("lng", lng);
		complaint.put("lat", lat);
		complaint.put("buslineId", lineId);
		complaint.put("content", content);
		complaint.put("userId", userId());
		complaint.put("area", area());
		ApiClient.postJson(url(BusApiUrls.complaintsUrl), complaint, new ForwardCallback(this, String.class, callback));
	}
}
