/*
 * Shows the flights held in FlightTicketActivity.flights, one recycled row per flight. Airline,
 * aircraft and airport codes become names through the activity's lookup maps. The list is read
 * live from the activity, so whoever changes it must call notifyDataSetChanged, as
 * FlightResultCallback does.
 */
package com.syvezo.flight;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

class FlightListAdapter extends BaseAdapter {
	final FlightTicketActivity activity;
	/**
	 * Formats times as 24-hour hour:minute, for example 14:05.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * Keeps at most one decimal and drops a trailing zero: 7.5 gives "7.5" and 8.0 gives "8".
	 */
	private DecimalFormat discountFormat = new DecimalFormat("0.#");

	FlightListAdapter(FlightTicketActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.flights.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.flights.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are not stable across data changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row carries its holder in the tag set below, so no findViewById lookups run
		// on reuse.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(activity).inflate(R.layout.flight_info_item, null);
			holder = new ViewHolder();
			holder.airlineImage = (ImageView) convertView.findViewById(R.id.airline_img);
			holder.airlineName = (TextView) convertView.findViewById(R.id.airline_name);
			holder.flightNo = (TextView) convertView.findViewById(R.id.flight_no);
			holder.planeType = (TextView) convertView.findViewById(R.id.plane_type);
			holder.depTime = (TextView) convertView.findViewById(R.id.dep_time);
			holder.arrTime = (TextView) convertView.findViewById(R.id.arr_time);
			holder.org = (TextView) convertView.findViewById(R.id.org);
			holder.dest = (TextView) convertView.findViewById(R.id.dest);
			holder.price = (TextView) convertView.findViewById(R.id.lowest_price);
			holder.discount = (TextView) convertView.findViewById(R.id.lowest_discount);
			holder.tax = (TextView) convertView.findViewById(R.id.tax);
			holder.cabinInfo = (TextView) convertView.findViewById(R.id.cabin_info);
			convertView.setTag(holder);
		}

		FlightInfo flight = activity.flights.get(position);
		// 航空公司标志按二字码取图，取不到时显示占位图
		activity.imageLoader.a("http://openapi.ctrip.com/Flight/images/airline/" + flight.getAirlineCode() + ".png",
				holder.airlineImage, activity.displayOptions);
		holder.airlineName.setText(nameOf(activity.airlineNames, flight.getAirlineCode()));
		holder.flightNo.setText(flight.getFlightNo());
		holder.planeType.setText(nameOf(activity.planeNames, flight.getCraftType()));
		holder.depTime.setText(timeFormat.format(flight.getDepartureTime()));
		holder.arrTime.setText(timeFormat.format(flight.getArrivalTime()));
		holder.org.setText(nameOf(activity.airportNames, flight.getDeparturePort()));
		holder.dest.setText(nameOf(activity.airportNames, flight.getArrivalPort()));
		holder.price.setText("¥" + flight.getPrice());
		// rate is a fraction of the full fare, parsed from a string, and a non-numeric string
		// throws NumberFormatException. For example, "0.75" gives 7.5 and shows "7.5折", while any
		// rate of 1 or more shows 全价.
		double rate = Double.parseDouble(flight.getRate());
		holder.discount.setText(rate >= 1 ? "全价" : discountFormat.format(rate * 10) + "折");
		holder.tax.setText("燃油 ¥" + flight.getAdultOilFee());
		// The stop count is compared as text: "0" shows 直飞, and "1" shows 经停1次.
		holder.cabinInfo.setText("0".equals(flight.getStopTimes()) ? "直飞" : "经停" + flight.getStopTimes() + "次");
		return convertView;
	}

	// 代码查不到名称时显示代码本身
	private static String nameOf(Map<String, String> names, String code) {
		String name = names.get(code);
		return name == null ? code : name;
	}

	class ViewHolder {
		ImageView airlineImage;
		TextView airlineName;
		TextView flightNo;
		TextView planeType;
		TextView depTime;
		TextView arrTime;
		TextView org;
		TextView dest;
		TextView price;
		TextView discount;
		TextView tax;
		TextView cabinInfo;
	}
}
