/*
 * Lists the plans in the activity's transit route result, each row showing its 1-based number, the
 * chain of line names and the distance in kilometres. The count is zero until routeResult is set,
 * and rows reuse a ViewHolder stored in the view tag.
 */
package com.syvezo.bus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.syvezo.bus.R;

import java.text.DecimalFormat;

/**
 * 查询结果适配器
 * 
 */
class RoutePlanAdapter extends BaseAdapter {

	final BusRouteResultActivity activity;

	/**
	 * One decimal plus a literal unit, e.g. 12.345 formats as "12.3 公里".
	 */
	private DecimalFormat distanceFormat = new DecimalFormat("0.0 公里");

	RoutePlanAdapter(BusRouteResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null result counts as no rows, so the list can be shown before any search returns.
		return activity.routeResult == null
				? 0
				: activity.routeResult.getNumPlan();
	}

	@Override
	public Object getItem(int position) {
		return activity.routeResult.getPlan(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.bus_route_list_item, null);
			holder = new ViewHolder();
			holder.idView = (TextView) convertView
					.findViewById(R.id.bus_route_id);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.bus_route_name);
			holder.despView = (TextView) convertView
					.findViewById(R.id.bus_route_desp);
			convertView.setTag(holder);
		}

		// Numbering is 1-based, so position 0 shows "1".
		holder.idView.setText(String.valueOf(position + 1));
		String routeName = "";
		MKTransitRoutePlan plan = activity.routeResult.getPlan(position);
		for (int i = 0; i < plan.getNumLines(); i++) {
			if (i > 0) {
				routeName += "->";
			}
			String lineTitle = plan.getLine(i).getTitle();
			// Each title is cut before its first '(', e.g. "B12(North-South)" becomes "B12", and
			// lines are joined with "->", giving "B12->7" for two lines.
			int index = lineTitle.indexOf('(');
			if (index < 0) {
				routeName += lineTitle;
			} else {
				routeName += lineTitle.substring(0, index);
			}
		}
		holder.nameView.setText(routeName);

		// Dividing by 1000.0 keeps the fraction and turns metres into kilometres, e.g. 2340 shows
		// "2.3 公里".
		double distance = plan.getDistance() / 1000.0;
		holder.despView.setText(distanceFormat.format(distance));

		return convertView;
	}

	class ViewHolder {

		TextView idView;

		TextView nameView;

		TextView despView;

	}

}
