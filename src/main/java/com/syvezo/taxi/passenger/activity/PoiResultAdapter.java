/*
 * Shows the activity's results list as rows of name and address. It reads that list directly on
 * every call, so the list must be changed on the UI thread before notifyDataSetChanged. Rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.syvezo.taxi.passenger.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.syvezo.taxi.R;

class PoiResultAdapter extends BaseAdapter {
    PoiResultAdapter(TaxiPoiInputActivity activity) {
		this.activity = activity;
	}

	final TaxiPoiInputActivity activity;

    @Override
    public int getCount() {
        return activity.results.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in its tag, so the findViewById lookups run
        // only once for each inflated row.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_result_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.addressView = (TextView) convertView.findViewById(R.id.desp);
            convertView.setTag(holder);
        }
        MKPoiInfo info = (MKPoiInfo) activity.results.get(position);
        holder.nameView.setText(info.name);
        // Type 1 gets a bus stop prefix and type 3 a subway station prefix. All other types show
        // the bare address.
        switch (info.ePoiType) {
            case 1:
                holder.addressView.setText("公交站: " + info.address);
                break;
            case 3:
                holder.addressView.setText("地铁站: " + info.address);
                break;
            default:
                holder.addressView.setText(info.address);
                break;
        }
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
        TextView addressView;
    }
}
