/*
 * Binds the ticket activity's tickets list to rows of the coach ticket layout, reading the list on
 * every call so that rows added before notifyDataSetChanged appear. Each row keeps a
 * TicketViewHolder in its tag, so recycled rows skip the view lookups.
 */
package com.syvezo.coach;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TicketListAdapter extends BaseAdapter {
    final CoachTicketActivity activity;

    TicketListAdapter(CoachTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TicketViewHolder holder;
        if (convertView != null) {
            holder = (TicketViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent, and only when there is no row view to recycle.
            convertView = LayoutInflater.from(activity).inflate(R.layout.coach_ticket_item, null);
            holder = new TicketViewHolder();
            holder.coachIdView = (TextView) convertView.findViewById(R.id.coach_id);
            holder.orgStationView = (TextView) convertView.findViewById(R.id.org_station);
            holder.destStationView = (TextView) convertView.findViewById(R.id.dest_station);
            holder.startTimeView = (TextView) convertView.findViewById(R.id.start_time);
            holder.vehicleTypeView = (TextView) convertView.findViewById(R.id.vehicle_type);
            holder.priceView = (TextView) convertView.findViewById(R.id.price);
            holder.remainingTicketView = (TextView) convertView.findViewById(R.id.remaining_ticket);
            convertView.setTag(holder);
        }

        // getCount returns the size of this same list, so the position always indexes a current
        // ticket.
        CoachTicket ticket = activity.tickets.get(position);
        holder.coachIdView.setText(ticket.getBusId());
        holder.orgStationView.setText(ticket.getSellStationName());
        holder.destStationView.setText(ticket.getStationName());
        holder.startTimeView.setText(ticket.getBusStartTime());
        holder.vehicleTypeView.setText(ticket.getVehicleTypeName());
        // Price and seat count are boxed values turned into text with toString; for example, a
        // price of 45.5 shows as "45.5".
        holder.priceView.setText(ticket.getFullPrice().toString());
        holder.remainingTicketView.setText(ticket.getSaleSeatQuantity().toString());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return activity.tickets.get(position);
    }

    @Override
    public int getCount() {
        return activity.tickets.size();
    }

    /**
     * Holds the seven text views of one row, found once when the row is inflated.
     */
    class TicketViewHolder {
        TextView coachIdView;
        TextView orgStationView;
        TextView destStationView;
        TextView startTimeView;
        TextView vehicleTypeView;
        TextView priceView;
        TextView remainingTicketView;
    }
}
