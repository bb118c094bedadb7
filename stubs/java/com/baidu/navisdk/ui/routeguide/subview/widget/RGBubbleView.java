/*
 * Stand-in for the Baidu navigation SDK's map bubble (com.baidu.navisdk.ui.routeguide.subview.widget.RGBubbleView):
 * a text view showing the title of the point it was shown at.
 */
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapController;

public class RGBubbleView {
    private final TextView view;
    private GeoPoint point;

    public RGBubbleView(Activity activity) {
        view = new TextView(activity);
        view.setVisibility(View.GONE);
    }

    public void setBtnShow(boolean show) {
    }

    public void setMapController(MapController controller) {
    }

    public View getView() {
        return view;
    }

    public void showBubble(GeoPoint point, String title, String subTitle, int offset, boolean show,
                           View.OnClickListener listener) {
        this.point = point;
        view.setText(title);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isShow() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public GeoPoint getGeoPt() {
        return point;
    }
}
