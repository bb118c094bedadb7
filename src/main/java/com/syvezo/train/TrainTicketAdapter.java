/*
 * Renders the activity's trainTickets list as rows showing the train code, stations, times,
 * duration and a seat summary. Each bind reads the list directly, so changes must be followed by
 * notifyDataSetChanged, as TrainListCallback does. Tapping a row's seat summary goes through
 * TicketClickListener to queryTrainSeats for that row's train.
 */
package com.syvezo.train;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

class TrainTicketAdapter extends BaseAdapter {
    final TrainTicketActivity activity;

    TrainTicketAdapter(TrainTicketActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.trainTickets.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.trainTickets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainTicketViewHolder holder;
        // A recycled row carries its TrainTicketViewHolder in the tag, so findViewById runs only
        // once per inflated row.
        if (convertView != null) {
            holder = (TrainTicketViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.train_ticket_item, null);
            holder = new TrainTicketViewHolder();
            holder.trainNumberView = (TextView) convertView.findViewById(R.id.train_number);
            holder.fromStationView = (TextView) convertView.findViewById(R.id.from_station);
            holder.toStationView = (TextView) convertView.findViewById(R.id.to_station);
            holder.depTimeView = (TextView) convertView.findViewById(R.id.dep_time);
            holder.arrTimeView = (TextView) convertView.findViewById(R.id.arr_time);
            holder.lastTimeView = (TextView) convertView.findViewById(R.id.last_time);
            holder.ticketInfoView = (TextView) convertView.findViewById(R.id.ticket_info);
            convertView.setTag(holder);
        }

        TrainTicketInfo ticket = activity.trainTickets.get(position);
        holder.trainNumberView.setText(ticket.getTrainNum());
        holder.fromStationView.setText(ticket.getFromStation());
        holder.toStationView.setText(ticket.getToStation());
        holder.depTimeView.setText(ticket.getDepTime());
        holder.arrTimeView.setText(ticket.getArrTime());
        holder.lastTimeView.setText(ticket.getLastTime());

        // Builds the seat summary the same way as the price dialog: one line per seat type in map
        // order, with the name, a colon and the value in bold colored text, and lines joined by a
        // break tag. For example, A=12 and B=5 give two lines, A: 12 and B: 5. A train whose seat
        // map is empty gets an empty summary.
        String info = "";
        String[] types = new String[ticket.getTicketInfo().size()];
        ticket.getTicketInfo().keySet().toArray(types);
        for (int i = 0; i < types.length; i++) {
            String typeName = types[i];
            String typeValue = ticket.getTicketInfo().get(typeName);
            typeValue = "<font color=\"#0099ff\"><b>"
                    + typeValue + "</b></font>";
            info += typeName + ":" + " " + typeValue;
            if (i < types.length - 1) {
                info += "<br/>";
            }
        }
        holder.ticketInfoView.setText(Html.fromHtml(info));
        // A new listener is set on every bind and tied to this position's ticket, so a recycled
        // row never queries the train it showed before.
        holder.ticketInfoView.setOnClickListener(new TicketClickListener(this, ticket));
        return convertView;
    }

    /**
     * Holds a row's views so that getView can refill them without looking them up again.
     */
    class TrainTicketViewHolder {
        TextView trainNumberView;
        TextView fromStationView;
        TextView toStationView;
        TextView depTimeView;
        TextView arrTimeView;
        TextView lastTimeView;
        TextView ticketInfoView;
    }
}
