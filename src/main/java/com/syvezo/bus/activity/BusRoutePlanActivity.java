/*
 * Turns the transit plan held by BusManager into a step list: a start row, a walking or driving
 * leg and a ride for each segment, then an end row. stepLabels holds HTML-styled text for each row
 * and stepTypes a parallel type tag. planText builds the same trip as plain text for an SMS.
 * Tapping a bus-ride row queries that line through BusManager, using the parameters stored for
 * that row's position.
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
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 公交换乘方案的分步列表
 */
public class BusRoutePlanActivity extends Activity implements
		AdapterView.OnItemClickListener {
	ProgressDialog progressDialog;
	List<String> stepLabels = new ArrayList<String>();
	List<String> stepTypes = new ArrayList<String>();
	BusManager busManager;
	/**
	 * Maps a row index to line name, boarding stop and alighting stop; only bus rides get an
	 * entry, so a tap on any other row does nothing.
	 */
	private SparseArray<List<String>> busLines = new SparseArray<List<String>>();
	// 整个换乘方案的文字描述，用于短信发送
	private String planText;
	private BaseAdapter adapter = new RoutePlanAdapter2(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bus_route_plan);
		busManager = BusManager.getInstance();
		buildPlan();
		ListView listView = (ListView) findViewById(R.id.bus_route_plan_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * 公交信息短信提示：sendPlanInfoMessage
	 * @param view
	 */
	public void sendPlanInfoMessage(View view){
		if (planText == null) {
			ToastUtils.show(R.string.toast_bus_route_info_empty);
		} else {
			Intent mIntent = new Intent(
					android.content.Intent.ACTION_SENDTO,
					Uri.parse("smsto:"));
			// 设置发送内容
			mIntent.putExtra("sms_body", planText);
			// 启动发送界面
			startActivity(mIntent);
		}
		
	}
	
	public void back(View view) {
		onBackPressed();
	}
	/**
	 * 转到查询的地图界面
	 * @param view
	 */
	public void goBusRoutePlanMap(View view){
		startActivity(new Intent(this, BusRoutePlanMapActivity.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<String> param = busLines.get(position);
		if (param != null) {
			String line = param.get(0);
			String from = param.get(1);
			String to = param.get(2);
			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.bus_progress_loading), false, false);
			try {
				busManager.queryBusLine(line, from, to, new RoutePlanCallback(this, from, to));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	private void buildPlan() {
		MKTransitRoutePlan plan = busManager.getTransitRoutePlan();
		String start = getIntent().getStringExtra("start");
		String end = getIntent().getStringExtra("end");
		stepTypes.add("start");
		planText = "从" + start + "出发，";
		stepLabels.add(start);
		// Incremented before each label is added after the start row, so it equals that label's
		// index in stepLabels; e.g. start 0, walk 1, bus 2.
		int count = 0;
		for (int i = 0; i < plan.getNumRoute(); i++) {
			MKRoute route = plan.getRoute(i);
			MKLine line = null;
			// Route i is the leg that leads to line i; a route with no matching line is the final
			// leg to the destination.
			if (i < plan.getNumLines()) {
				line = plan.getLine(i);
			}
			// Legs with zero distance add no row and no text.
			if (route.getDistance() > 0) {
				count++;
				String text = null;
				if (route.getRouteType() == 1) {
					stepTypes.add("driving");
					planText += "驾车约";
					text = "驾车约";
				} else {
					stepTypes.add("walking");
					planText += "步行约";
					text = "步行约";
				}
				planText += route.getDistance() + "米，";
				text += route.getDistance() + "米，";
				if (line != null) {
					planText += "到达" + line.getGetOnStop().name + "，";
					text += "到达" + "<font color=\"#73c33c\"><b>"
							+ line.getGetOnStop().name + "</b></font>";
				} else {
					planText += "到达终点";
					text += "到达<font color=\"#73c33c\"><b>终点</b></font>";
				}
				stepLabels.add(text);
			}
			if (line != null) {
				count++;
				planText += "乘坐" + line.getTitle() + "，经过"
						+ line.getNumViaStops() + "站，到达" + line.getGetOffStop().name
						+ "，";
				String text = "乘坐<font color=\"#0192cb\"><b>" + line.getTitle() + "</b></font>，";
				text += "经过" + line.getNumViaStops() + "站，";
				text += "到达<font color=\"#73c33c\"><b>"
						+ line.getGetOffStop().name + "</b></font>";
				stepLabels.add(text);
				// Type 0 is a bus and 1 a subway; each branch adds exactly one type, so stepTypes
				// stays the same length as stepLabels.
				if (line.getType() == 0) {
					stepTypes.add("bus");
					String title = line.getTitle();
					// 线路名中左括号的位置
					int len = title.indexOf('(');
					if (len < 0) {
						len = title.length();
					}
					// Reduces the title to a bare line name for the query, e.g. "k12路(空调)" is cut
					// at the bracket to "k12路" and becomes "12"; only a lowercase k is removed.
					String lineName = title.substring(0, len).replace("k", "")
							.replace("空调", "").replace("路", "");
					String from = line.getGetOnStop().name;
					// A trailing 站 is dropped from each stop name before it is used as a query
					// term.
					if (from.endsWith("站")) {
						from = from.substring(0, from.length() - 1);
					}
					String to = line.getGetOffStop().name;
					if (to.endsWith("站")) {
						to = to.substring(0, to.length() - 1);
					}
					List<String> param = new ArrayList<String>();
					param.add(lineName);
					param.add(from);
					param.add(to);
					// 按列表位置保存公交线路的查询参数
					busLines.put(count, param);
				} else if (line.getType() == 1) {
					stepTypes.add("subway");
				} else {
					stepTypes.add("unknow");
				}
			}
		}
		stepTypes.add("end");
		planText += end;
		stepLabels.add(end);
	}
}
