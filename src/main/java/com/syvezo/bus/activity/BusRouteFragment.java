/*
 * Lets the user pick a start and an end point for a transit search, then opens a result screen
 * with their names and E6 coordinates. Points can come from a search screen, a map picker, saved
 * home and company places, the current location, or the history list. Each path sets startNode or
 * endNode together with the matching text field. The history list has three header rows and a
 * clear-history footer, which is removed while history is empty.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.common.activity.PoiInputMapActivity;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.utils.AppPreferences;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 公交换乘查询界面，选择起点和终点后跳转到换乘结果
 */
public class BusRouteFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	List<PoiInfo> history = new ArrayList<PoiInfo>();
	BusManager busManager;
	AppPreferences preferences;
	LocationService locationHelper;
	private EditText startEdit;
	private EditText endEdit;
	private Button startMapBtn;
	private Button endMapBtn;
	private Button searchBtn;
	private View footerView;
	/**
	 * These serve both as activity request codes and as the tag that tells setMyLocationNode and
	 * setPoiNode which end to fill.
	 */
	public static final int REQUEST_START = 0;
	public static final int REQUEST_END = 1;
	/**
	 * Null until chosen; the search button shows a toast and stops while either end is null.
	 */
	private MKPlanNode startNode;
	private MKPlanNode endNode;
	private RegionManager regionManager;
	private ListView poiHistoryList;
	private BaseAdapter historyAdapter = new RoutePoiAdapter(this);

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.bus_route_fragment, container, false);
		regionManager = RegionManager.getInstance();
		preferences = AppPreferences.getInstance();
		locationHelper = LocationService.getInstance();
		busManager = BusManager.getInstance();
		// Cleared first so that recreating the view does not append the stored history a second
		// time.
		this.history.clear();
		this.history.addAll(busManager.getPoiHistory());
		View vStart = view.findViewById(R.id.bus_transfer_start);
		ImageView startIcon = (ImageView) vStart
				.findViewById(R.id.search_icon);
		startIcon.setVisibility(View.GONE);
		TextView startLabel = (TextView) vStart
				.findViewById(R.id.search_label);
		startLabel.setText(R.string.bus_transfer_label_start);
		startLabel.setVisibility(View.VISIBLE);
		startEdit = (EditText) vStart.findViewById(R.id.search_edit);
		// Not focusable, so a tap opens no keyboard and reaches onClick, which opens the search
		// screen.
		startEdit.setFocusable(false);
		startEdit.setOnClickListener(this);
		startMapBtn = (Button) vStart.findViewById(R.id.search_map_btn);
		startMapBtn.setOnClickListener(this);
		View vEnd = view.findViewById(R.id.bus_transfer_end);
		ImageView endIcon = (ImageView) vEnd.findViewById(R.id.search_icon);
		endIcon.setVisibility(View.GONE);
		TextView endLabel = (TextView) vEnd.findViewById(R.id.search_label);
		endLabel.setText(R.string.bus_transfer_label_end);
		endLabel.setVisibility(View.VISIBLE);
		endEdit = (EditText) vEnd.findViewById(R.id.search_edit);
		endEdit.setFocusable(false);
		endEdit.setOnClickListener(this);
		endMapBtn = (Button) vEnd.findViewById(R.id.search_map_btn);
		endMapBtn.setOnClickListener(this);
		Button switchBtn = (Button) view.findViewById(R.id.bus_transfer_switch_btn);
		switchBtn.setOnClickListener(this);
		searchBtn = (Button) view.findViewById(R.id.bus_route_search_btn);
		searchBtn.setOnClickListener(this);
		poiHistoryList = (ListView) view.findViewById(R.id.poi_history_list);
		// Headers are added in this order, so home is position 0, company 1 and my location 2;
		// onItemClick relies on positions 0 and 1.
		addHeaderItem(inflater, R.string.bus_go_home, null);
		addHeaderItem(inflater, R.string.bus_go_company, null);
		addHeaderItem(inflater, R.string.my_location, new MyLocationClickListener(this));
		// The footer is added before setAdapter because older ListView versions reject
		// addFooterView once an adapter is set; it is removed straight after when history is
		// empty.
		footerView = inflater.inflate(R.layout.search_record_clear, null);
		poiHistoryList.addFooterView(footerView);
		poiHistoryList.setAdapter(historyAdapter);
		poiHistoryList.setOnItemClickListener(this);
		if (history.size() <= 0) {
			hideFooter();
		}
		return view;
	}

	/**
	 * 向历史列表添加一个头部项
	 */
	private void addHeaderItem(LayoutInflater layoutInflater, int id,
			View.OnClickListener onClick) {
		View vHeader = layoutInflater.inflate(R.layout.poi_info_list_item,
				null);
		TextView tvName = (TextView) vHeader.findViewById(R.id.poi_info_name);
		tvName.setText(id);
		vHeader.findViewById(R.id.poi_info_desp).setVisibility(View.GONE);
		ImageView arrow = (ImageView) vHeader.findViewById(R.id.arrow);
		// Only a row given a listener shows its arrow; here that is the my-location row.
		if (onClick == null) {
			arrow.setVisibility(View.GONE);
		} else {
			arrow.setOnClickListener(onClick);
		}
		poiHistoryList.addHeaderView(vHeader);
	}

	@Override
	public void onClick(final View v) {
		if (v.equals(startEdit)) {
			Intent intent = new Intent(getActivity(),
					RouteSearchPoiActivity.class);
			intent.putExtra("tag", "start");
			startActivityForResult(intent, REQUEST_START);
		} else if (v.equals(endEdit)) {
			Intent intent = new Intent(getActivity(),
					RouteSearchPoiActivity.class);
			intent.putExtra("tag", "end");
			startActivityForResult(intent, REQUEST_END);
		} else if (v.equals(startMapBtn)) {
			startActivityForResult(new Intent(getActivity(),
					PoiInputMapActivity.class), REQUEST_START);
		} else if (v.equals(endMapBtn)) {
			startActivityForResult(new Intent(getActivity(),
					PoiInputMapActivity.class), REQUEST_END);
		} else if (v.getId() == R.id.bus_route_search_btn) {
			if (startNode == null) {
				ToastUtils.show(R.string.toast_bus_transfer_start_empty);
				return;
			} else if (endNode == null) {
				ToastUtils.show(R.string.toast_bus_transfer_end_empty);
				return;
			}
			Intent intent = null;
			// When the bus function config has transfertype "1" (case-insensitive), the alternate
			// result screen is used; a missing config or any other value falls back to
			// BusRouteResultActivity.
			JSONObject busFunctionObj = regionManager.getFunctionJson("bus");
			if (busFunctionObj != null
					&& "1".equalsIgnoreCase(busFunctionObj
							.optString("transfertype"))) {
				intent = new Intent(getActivity(), BusRouteResultActivity2.class);
			} else {
				intent = new Intent(getActivity(), BusRouteResultActivity.class);
			}
			intent.putExtra("start_name", startNode.name);
			// Coordinates travel as integer degrees times one million, the same units GeoPoint
			// stores.
			intent.putExtra("start_latE6", startNode.pt.getLatitudeE6());
			intent.putExtra("start_lngE6", startNode.pt.getLongitudeE6());
			intent.putExtra("end_name", endNode.name);
			intent.putExtra("end_latE6", endNode.pt.getLatitudeE6());
			intent.putExtra("end_lngE6", endNode.pt.getLongitudeE6());
			startActivity(intent);
		} else if(v.getId() == R.id.bus_transfer_switch_btn){
			
			// Swaps the two ends; a null end clears its field so that a stale name is not left
			// showing.
			MKPlanNode node = startNode;
			startNode = endNode;
			endNode = node;
			if(startNode != null)
				startEdit.setText(startNode.name);
			else 
				startEdit.setText(null);
			if(endNode != null)
				endEdit.setText(endNode.name);
			else
				endEdit.setText(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int count = poiHistoryList.getHeaderViewsCount();
		// Rows at or past the header count plus the history size are the footer, so a tap there
		// clears history; e.g. with 3 headers and 2 entries, position 5 is the footer.
		if (position - count >= history.size()) {
			clearHistory();
		} else if(position <= 1){
			if(isLocationReady()){
				PoiInfo poi = null;
				switch (position) {
				case 0:
					poi = preferences.getHomePoi();
					if (poi == null) {
						ToastUtils.show(R.string.toast_bus_transfer_home_null);
						return;
					}
					break;
				case 1:
					poi = preferences.getCompanyPoi();
					if (poi == null) {
						ToastUtils.show(R.string.toast_bus_transfer_company_null);
						return;
					}
					break;
				default:
					break;
				}
				// isLocationReady has confirmed that a last location exists, which
				// setMyLocationNode uses without a null check.
				setMyLocationNode(REQUEST_START);
				setPoiNode(poi, REQUEST_END);
				onClick(searchBtn);
			}
		}else {
			// Other rows open a dialog to use the entry as start or end, or to save it as home or
			// company; the listener gets the raw position and the header count.
			String[] items = new String[] {
					getString(R.string.bus_transfer_set_start),
					getString(R.string.bus_transfer_set_end),
					getString(R.string.bus_transfer_my_home),
					getString(R.string.bus_transfer_my_company) };
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.bus_transfer)
					.setItems(items, new RouteDialogClickListener(this, position, count))
					.create().show();
		}
	}

	/**
	 * 检测当前所在城市是否与所选城市一致以及是否已定位，不满足时提示并返回false
	 */
	final boolean isLocationReady() {
		boolean locationReady = false;
		// A city was selected and it differs from the current one, so the current location is not
		// used.
		if (regionManager.isSelectionMade() && !regionManager.isSameAsSelected()) {
			ToastUtils.show(R.string.toast_city_not_match);
		} else if (locationHelper.getLastLocation() == null) {
			ToastUtils.show(R.string.toast_location_failed);
		} else {
			locationReady = true;
		}
		return locationReady;
	}

	final void setMyLocationNode(int tag) {
		BDLocation location = locationHelper.getLastLocation();
		MKPlanNode node = new MKPlanNode();
		node.name = getString(R.string.my_location);
		// Degrees are scaled to E6 integers with truncation, e.g. latitude 31.2304567 becomes
		// 31230456.
		node.pt = new GeoPoint((int) (location.getLatitude() * 1e6),
				(int) (location.getLongitude() * 1e6));
		switch (tag) {
		case REQUEST_START:
			startNode = node;
			startEdit.setText(startNode.name);
			break;
		case REQUEST_END:
			endNode = node;
			endEdit.setText(endNode.name);
			break;
		default:
			break;
		}
	}

	final void setPoiNode(PoiInfo poi, int tag) {
		MKPlanNode node = new MKPlanNode();
		node.name = poi.getName();
		node.pt = new GeoPoint(poi.getLatE6(), poi.getLngE6());
		switch (tag) {
		case REQUEST_START:
			startNode = node;
			startEdit.setText(startNode.name);
			break;
		case REQUEST_END:
			endNode = node;
			endEdit.setText(endNode.name);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == Activity.RESULT_OK) {
			// 根据返回的名称和经纬度设置起点或终点
			switch (requestCode) {
			case REQUEST_START:
				startNode = new MKPlanNode();
				// Both pickers return the place in name, latE6 and lngE6 extras; a missing
				// coordinate defaults to 0.
				startNode.name = data.getStringExtra("name");
				startNode.pt = new GeoPoint(data.getIntExtra("latE6", 0),
						data.getIntExtra("lngE6", 0));
				startEdit.setText(startNode.name);
				break;
			case REQUEST_END:
				endNode = new MKPlanNode();
				endNode.name = data.getStringExtra("name");
				endNode.pt = new GeoPoint(data.getIntExtra("latE6", 0),
						data.getIntExtra("lngE6", 0));
				endEdit.setText(endNode.name);
				break;
			default:
				break;
			}
			// History is reloaded from BusManager after every successful pick, and the footer is
			// shown without checking whether the list is empty.
			refreshHistory();
		}
	}

	private void clearHistory() {
		busManager.clearPoiHistory();
		history.clear();
		historyAdapter.notifyDataSetChanged();
		hideFooter();
	}

	final void refreshHistory() {
		this.history.clear();
		history.addAll(busManager.getPoiHistory());
		historyAdapter.notifyDataSetChanged();
		showFooter();
	}

	private void showFooter() {
		// The guard keeps the footer from being added twice; hideFooter's guard likewise skips
		// removal when the footer is absent.
		if (poiHistoryList.getFooterViewsCount() <= 0) {
			poiHistoryList.addFooterView(footerView);
		}
	}

	private void hideFooter() {
		if (poiHistoryList.getFooterViewsCount() > 0) {
			poiHistoryList.removeFooterView(footerView);
		}
	}
}
