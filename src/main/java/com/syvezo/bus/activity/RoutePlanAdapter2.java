/*
 * Renders a route plan as a vertical list of steps, read from the activity's parallel stepTypes
 * and stepLabels lists. Start and end rows show a bubble icon. Middle rows show a connecting line,
 * a step icon and a background piece chosen by position, so the steps read as one joined bubble.
 * Rows are recycled through a holder kept in the view tag, so every bind resets each view it uses.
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

class RoutePlanAdapter2 extends BaseAdapter {

	final BusRoutePlanActivity activity;
	
	RoutePlanAdapter2(BusRoutePlanActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		// stepTypes must have at least as many entries as stepLabels, because getView reads both
		// lists at the same position.
		return activity.stepLabels.size();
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
		RoutePlanViewHolder holder = null;
		if (view != null) {
			holder = (RoutePlanViewHolder) view.getTag();
		} else {
			LayoutInflater inflater = LayoutInflater.from(activity);
			view = inflater.inflate(R.layout.bus_route_plan_item, null);
			holder = new RoutePlanViewHolder();
			holder.startEndImg = (ImageView) view.findViewById(R.id.plan_start_end_img);
			holder.lineImg = (ImageView) view.findViewById(R.id.plan_item_line);
			holder.itemImg = (ImageView) view.findViewById(R.id.plan_item_img);
			holder.textView = (TextView) view.findViewById(R.id.plan_item_text);
			holder.arrowImg = (ImageView) view.findViewById(R.id.right_arrow);
			view.setTag(holder);
		}

		String type = activity.stepTypes.get(position);
		// Clearing the background to 0 stops a recycled middle row from keeping its bubble piece.
		if (type == "start" || type == "end") {
			holder.startEndImg.setVisibility(View.VISIBLE);
			holder.lineImg.setVisibility(View.INVISIBLE);
			holder.itemImg.setVisibility(View.INVISIBLE);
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
			
			// Assumes a start row at 0 and an end row last: with 5 rows, position 1 gets the top
			// piece, 2 the middle and 3 the bottom. With 3 rows, position 1 also equals getCount()
			// minus 2, and the top piece wins because it is tested first.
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

		// Only bus steps show the arrow; it is set on every bind so recycled rows don't keep it.
		if (type == "bus") {
			holder.arrowImg.setVisibility(View.VISIBLE);
		} else {
			holder.arrowImg.setVisibility(View.INVISIBLE);
		}

		// Labels are parsed as HTML, so markup in them is rendered, not shown as text.
		holder.textView.setText(Html.fromHtml(activity.stepLabels.get(position)));

		return view;
	}

	class RoutePlanViewHolder {
		ImageView startEndImg;
		ImageView lineImg;
		ImageView itemImg;
		TextView textView;
		ImageView arrowImg;
	}
	
}
