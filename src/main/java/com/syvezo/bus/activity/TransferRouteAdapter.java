/*
 * Lists the activity's transfer routes, each row showing a 1-based number, the segment line names
 * joined by "->" and the total distance in kilometres. The count is zero while routes is null, and
 * rows reuse a ViewHolder stored in the view tag.
 */
package com.syvezo.bus.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.model.BusTransferRoute;
import com.syvezo.bus.model.BusTransferSegment;

import java.text.DecimalFormat;

class TransferRouteAdapter extends BaseAdapter {

    final BusRouteResultActivity2 activity;

    /**
     * One decimal plus a literal unit; the total distance is divided by 1000.0 first, so 1580
     * metres shows "1.6 公里".
     */
    private DecimalFormat distanceFormat = new DecimalFormat("0.0 公里");

    TransferRouteAdapter(BusRouteResultActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.routes == null ? 0 : activity.routes.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.routes.get(position);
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.bus_route_list_item, null);
            holder = new ViewHolder();
            holder.idView = (TextView) convertView.findViewById(R.id.bus_route_id);
            holder.nameView = (TextView) convertView.findViewById(R.id.bus_route_name);
            holder.despView = (TextView) convertView.findViewById(R.id.bus_route_desp);
            convertView.setTag(holder);
        }

        holder.idView.setText(String.valueOf(position + 1));
        BusTransferRoute route = activity.routes.get(position);

        String routeName = "";
        for (BusTransferSegment segment : route.getSegments()) {
            routeName += segment.getBusLine().getLineName();
            routeName += "->";
        }
        // Removing two characters drops the final "->"; with no segments the name is empty and the
        // end index would be -2, so a route needs at least one segment.
        routeName = routeName.substring(0, routeName.length() - 2);
        holder.nameView.setText(routeName);
        holder.despView.setText(distanceFormat.format(route.getTotalDistance() / 1000.0));

        return convertView;
    }

    class ViewHolder {

        TextView idView;

        TextView nameView;

        TextView despView;

    }

}
