/*
 * Draws BusRoutePlanActivity2's route steps as list rows, taking each row's kind from types and
 * its text from texts at the same position. Start and end rows get a bubble icon. Other rows get a
 * line, a walk or bus icon, and a background piece that depends on position, so the steps join
 * into one bubble. Recycled rows come back through a tag-stored holder, so every view is reset on
 * each bind.
 */
package com.syvezo.bus.activity;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvezo.bus.R;

class RoutePlanAdapter22 extends BaseAdapter {

	final BusRoutePlanActivity2 activity;
	
	RoutePlanAdapter22(BusRoutePlanActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// types must have at least as many entries as texts, because both are read at the same
		// position.
		return activity.texts.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RoutePlanViewHolder2 holder = null;
		if (view != null) {
			holder = (RoutePlanViewHolder2) view.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.bus_route_plan_item, null);
			holder = new RoutePlanViewHolder2();
			holder.startEndImg = (ImageView) view.findViewById(R.id.plan_start_end_img);
			holder.lineImg = (ImageView) view.findViewById(R.id.plan_item_line);
			holder.itemImg = (ImageView) view.findViewById(R.id.plan_item_img);
			holder.textView = (TextView) view.findViewById(R.id.plan_item_text);
			holder.arrowImg = (ImageView) view.findViewById(R.id.right_arrow);
			view.setTag(holder);
		}

		String type = activity.types.get(position);
		if (type == "start" || type == "end") {
			holder.startEndImg.setVisibility(View.VISIBLE);
			holder.lineImg.setVisibility(View.INVISIBLE);
			holder.itemImg.setVisibility(View.INVISIBLE);
			// Resetting the background to 0 stops a recycled step row from keeping its bubble
			// piece on a start or end row.
			holder.textView.setBackgroundResource(0);
			if (type == "start") {
				holder.startEndImg.setImageResource(R.drawable.stationlist_start_bubble);
			} else if (type == "end") {
				holder.startEndImg.setImageResource(R.drawable.stationlist_finishi_bubble);
			}
		} else {
			holder.startEndImg.setVisibility(View.INVISIBLE);
			holder.lineImg.setVisibility(View.VISIBLE);
			holder.itemImg.setVisibility(View.VISIBLE);
			
			// Row 0 is taken to be start and the last row end: with 6 rows, position 1 is top, 2
			// and 3 are middle, 4 is bottom. With 3 rows, position 1 matches both tests and gets
			// the top piece.
			if (position == 1) {
				holder.textView.setBackgroundResource(R.drawable.bustransfer_bubble_top);
			} else if (position == getCount() - 2) {
				holder.textView.setBackgroundResource(R.drawable.bustransfer_bubble_bottom);
			} else {
				holder.textView.setBackgroundResource(R.drawable.bustransfer_bubble_middle);
			}
			
			if (type == "walking") {
				holder.itemImg.setImageResource(R.drawable.bustransfer_walkway);
			} else if (type == "bus") {
				holder.itemImg.setImageResource(R.drawable.bustransfer_busway);
			} else {
				holder.itemImg.setImageResource(R.drawable.bustransfer_busway);
			}
		}

		// The arrow shows only on bus steps and is reset on every bind for recycled rows.
		if (type == "bus") {
			holder.arrowImg.setVisibility(View.VISIBLE);
		} else {
			holder.arrowImg.setVisibility(View.INVISIBLE);
		}

		// Texts are rendered as HTML, so any tags in them format the row.
		holder.textView.setText(Html.fromHtml(activity.texts.get(position)));

		return view;
	}

	class RoutePlanViewHolder2 {
		ImageView startEndImg;
		ImageView lineImg;
		ImageView itemImg;
		TextView textView;
		ImageView arrowImg;
	}
	
}
