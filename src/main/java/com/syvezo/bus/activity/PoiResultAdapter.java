/*
 * Shows the activity's poiList as rows with the place name, an address prefixed by station kind,
 * and an arrow that opens the place on a map. Rows reuse a ViewHolder stored in the view tag, and
 * PoiSearchListener refills poiList and notifies this adapter when a search returns.
 */
package com.syvezo.bus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.common.model.PoiInfo;

class PoiResultAdapter extends BaseAdapter {

    final RouteSearchPoiActivity activity;

    PoiResultAdapter(RouteSearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.poiList.size();
    }

    @Override
    public Object getItem(int position) {
        // Lookups index straight into poiList, so a position must be below its current size.
        return activity.poiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            // A recycled row carries the holder set at inflation, so its three views need no new
            // lookups.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.search_result_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.addressView = (TextView) convertView.findViewById(R.id.desp);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.right_arrow);
            convertView.setTag(holder);
        }

        PoiInfo poi = activity.poiList.get(position);
        holder.nameView.setText(poi.getName());
        // 1: bus station, 3: subway station
        switch (poi.getPoiType()) {
            case 1:
                holder.addressView.setText("公交站: " + poi.getAddress());
                break;
            case 3:
                holder.addressView.setText("地铁站: " + poi.getAddress());
                break;
            default:
                holder.addressView.setText(poi.getAddress());
                break;
        }

        // A fresh listener is set on every bind; otherwise a recycled arrow would still open the
        // place its previous row showed.
        holder.arrowView.setOnClickListener(new PoiMapClickListener(this, poi));

        return convertView;
    }

    class ViewHolder {

        TextView nameView;

        TextView addressView;

        ImageView arrowView;

    }

}
