/*
 * Lists the activity's poiResults as rows holding a name and a description line. Type 1 prefixes
 * the address with 公交站 (bus station), type 3 with 地铁站 (subway station), and every other type shows
 * the bare address. It reads poiResults live, so changes only appear after notifyDataSetChanged.
 */
package com.syvezo.poi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;

class PoiInputResultAdapter extends BaseAdapter {

	final DrivingPoiInputActivity activity;
	
	PoiInputResultAdapter(DrivingPoiInputActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public int getCount() {
		return this.activity.poiResults.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.poiResults.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A recycled row already carries its ViewHolder as its tag, so findViewById runs only once
		// per inflated row.
		if (convertView != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(this.activity);
			convertView = inflater.inflate(R.layout.search_result_item, null);
			vh = new ViewHolder();
			vh.nameView = (TextView) convertView.findViewById(R.id.name);
			vh.descView = (TextView) convertView.findViewById(R.id.desp);
			convertView.setTag(vh);
		}
		MKPoiInfo info = this.activity.poiResults.get(position);
		vh.nameView.setText(info.name);
		switch (info.ePoiType) {
		case 1:
			vh.descView.setText("公交站: " + info.address);
			break;
		case 3:
			vh.descView.setText("地铁站: " + info.address);
			break;
		default:
			vh.descView.setText(info.address);
			break;
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView descView;
	}
}
