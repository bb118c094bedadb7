/*
 * Lists the steps of the bus transfer route held by the shared BusManager and can send a
 * plain-text summary of it by SMS. onCreate calls buildRouteInfo once. It fills parallel row lists
 * (a start row, a walk, one row per bus segment, a walk, an end row), a per-row map of bus segment
 * details and a summary string, then attaches the adapter. Tapping a bus row shows a blocking
 * progress dialog and asks BusManager to load that line, passing the boarding and alighting
 * station names to RoutePlanCallback2.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.model.BusTransferRoute;
import com.syvezo.bus.model.BusTransferSegment;
import com.syvezo.common.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BusRoutePlanActivity2 extends Activity implements OnItemClickListener {

	BusManager dataManager;
	ProgressDialog progressDialog;

	/**
	 * types and texts are filled in step, so each row's tag ("start", "walking", "bus" or "end")
	 * sits at the same position as its text. Both lists end up with segment count + 4 entries.
	 */
	List<String> texts = new ArrayList<String>();
	List<String> types = new ArrayList<String>();
	/**
	 * Keyed by list position and filled only for bus rows. Each value holds the line id, the
	 * boarding station name and the alighting station name, in that order, which is how
	 * onItemClick reads it back.
	 */
	private SparseArray<List<String>> segmentInfo = new SparseArray<List<String>>();
	private String routeInfo;
	private BaseAdapter adapter = new RoutePlanAdapter22(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_route_plan);

		dataManager = BusManager.getInstance();
		buildRouteInfo();

		ListView routeList = (ListView) findViewById(R.id.bus_route_plan_list);
		routeList.setAdapter(adapter);
		routeList.setOnItemClickListener(this);
	}

	/**
	 * ACTION_SENDTO with a bare smsto: URI has no recipient, so the messaging app opens with
	 * routeInfo prefilled as the body and the user picks who to send it to.
	 */
	public void sendPlanInfoMessage(View view) {
		if (routeInfo == null) {
			ToastUtils.show(R.string.toast_bus_route_info_empty);
			return;
		}

		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		sendIntent.putExtra("sms_body", routeInfo);
		startActivity(sendIntent);
	}

	public void back(View view) {
		onBackPressed();
	}

	public void goBusRoutePlanMap(View view) {
		Intent intent = new Intent(BusRoutePlanActivity2.this, BusRoutePlanMapActivity2.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Start, walk and end rows have no entry, so get returns null and a tap on them does
		// nothing.
		List<String> stationSegmentInfo = segmentInfo.get(position);
		if (stationSegmentInfo == null) {
			return;
		}

		String lineId = stationSegmentInfo.get(0);
		String onStation = stationSegmentInfo.get(1);
		String offStation = stationSegmentInfo.get(2);

		// The last two arguments make the dialog determinate-off and not cancellable by the user.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.bus_progress_loading), false, false);
		dataManager.loadLine(lineId, new RoutePlanCallback2(this, onStation, offStation));
	}

	/**
	 * Expects a route with at least one segment, because get(0) on an empty segment list throws.
	 * Segment on/off indexes are 1-based positions in the line's station list, hence every
	 * get(index - 1).
	 */
	private void buildRouteInfo() {
		BusTransferRoute route = dataManager.getTransferRoute();

		String startName = getIntent().getStringExtra("start");
		double startLat = getIntent().getDoubleExtra("start_lat", 0);
		double startLng = getIntent().getDoubleExtra("start_lng", 0);
		String endName = getIntent().getStringExtra("end");
		double endLat = getIntent().getDoubleExtra("end_lat", 0);
		double endLng = getIntent().getDoubleExtra("end_lng", 0);
		// The pattern keeps one decimal and appends its literal unit suffix, so a distance of
		// 123.456 is formatted as "123.5" followed by that suffix.
		DecimalFormat df = new DecimalFormat("0.0 米");

		types.add("start");

		// If the "start" extra is missing, startName is null and string concatenation writes the
		// text "null".
		routeInfo = "从" + startName + "出发，";
		texts.add(startName);

		BusTransferSegment firstSegment = route.getSegments().get(0);
		BusStation onStation = firstSegment.getBusLine().getStations().get(firstSegment.getOnIndex() - 1);
		// Straight-line distance from the start point to the boarding station. Missing coordinate
		// extras default to 0.
		float distance = ToastUtils.distance(startLat, startLng, onStation.getLat(), onStation.getLng());
		types.add("walking");
		routeInfo += "步行约" + df.format(distance) + "，到达" + onStation.getStationName() + "，";
		String info = "步行约" + df.format(distance) + "，到达";
		// The list texts carry inline HTML font and bold tags for colour, while routeInfo gets the
		// same words without markup.
		info += "<font color=\"#73c33c\"><b>" + onStation.getStationName() + "</b></font>";
		texts.add(info);

		// list position of each bus row; rows 0 and 1 are the start and the first walk
		int index = 1;
		for (BusTransferSegment segment : route.getSegments()) {
			index++;
			// Counts stops travelled, not stations visited: boarding at index 3 and alighting at
			// index 8 gives 5.
			int stationCount = segment.getOffIndex() - segment.getOnIndex();
			BusLine busLine = segment.getBusLine();
			onStation = busLine.getStations().get(segment.getOnIndex() - 1);
			BusStation offStation = busLine.getStations().get(segment.getOffIndex() - 1);

			types.add("bus");

			routeInfo += "乘坐" + busLine.getLineName() + "，经过" + stationCount + "站，到达" + offStation.getStationName()
					+ "，";
			info = "乘坐<font color=\"#0192cb\"><b>" + busLine.getLineName() + "</b></font>，";
			info += "经过" + stationCount + "站，";
			info += "到达<font color=\"#73c33c\"><b>" + offStation.getStationName() + "</b></font>";
			texts.add(info);

			List<String> stationSegmentInfo = new ArrayList<String>();
			stationSegmentInfo.add(String.valueOf(busLine.getId()));
			stationSegmentInfo.add(onStation.getStationName());
			stationSegmentInfo.add(offStation.getStationName());
			// With two segments the loop stores keys 2 and 3, which leaves the final walk at row 4
			// and the end at row 5.
			segmentInfo.put(index, stationSegmentInfo);
		}

		// With a single segment this is the same segment as firstSegment.
		BusTransferSegment lastSegment = route.getSegments().get(route.getSegments().size() - 1);
		BusStation offStation = lastSegment.getBusLine().getStations().get(lastSegment.getOffIndex() - 1);
		distance = ToastUtils.distance(offStation.getLat(), offStation.getLng(), endLat, endLng);
		types.add("walking");
		routeInfo += "步行约" + df.format(distance) + "，到达终点";
		info = "步行约" + df.format(distance) + "，到达<font color=\"#73c33c\"><b>终点</b></font>";
		texts.add(info);

		types.add("end");
		routeInfo += endName;
		texts.add(endName);
	}

}
