/*
 * Stands in for the QuickAction library's popup under its obfuscated name (net.londatiga.android.j, QuickAction):
 * a popup listing its action items, vertically (orientation 1) or horizontally (0). Clicking an enabled item
 * closes the popup and tells the listener the item's position and action id.
 */
package net.londatiga.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class j extends PopupWindow implements View.OnClickListener {

    /** OnActionItemClickListener */
    public interface a {
        /** onItemClick */
        void a(j source, int pos, int actionId);
    }

    private final LinearLayout tracks;
    private final List<net.londatiga.android.a> items = new ArrayList<net.londatiga.android.a>();
    private a listener;

    public j(Context context, int orientation) {
        super(context);
        tracks = new LinearLayout(context);
        tracks.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        ScrollView scroller = new ScrollView(context);
        scroller.addView(tracks);
        setContentView(scroller);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** addActionItem */
    public void a(net.londatiga.android.a item) {
        items.add(item);
        item.setOnClickListener(this);
        tracks.addView(item);
    }

    /** setOnActionItemClickListener */
    public void a(a listener) {
        this.listener = listener;
    }

    /** getActionItem */
    public net.londatiga.android.a b(int index) {
        return items.get(index);
    }

    /** the number of action items */
    public int d() {
        return items.size();
    }

    /** show: below the anchor view */
    public void b(View anchor) {
        showAsDropDown(anchor);
    }

    /** show: below rect, given in the coordinates of view */
    public void a(View view, Rect rect, boolean autoPosition) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] + rect.left, location[1] + rect.bottom);
    }

    /** dismiss */
    public void c() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        net.londatiga.android.a item = (net.londatiga.android.a) view;
        if (!item.isEnabled()) {
            return;
        }
        dismiss();
        if (listener != null) {
            listener.a(this, items.indexOf(item), item.actionId);
        }
    }
}
