/*
 * Stand-in for the Baidu navigation SDK's route description (com.baidu.navisdk.ui.routeguide.subview.RGRouteDescWindow):
 * "全程<distance>，约<minutes>分钟，终点：<name>" in bnav_rg_route_desc, beside the map surface.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.logic.RoutePlanUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;

public class RGRouteDescWindow {
    private final TextView descView;
    private int distance;
    private int seconds;
    private String endName = "";

    public RGRouteDescWindow(Activity activity, MapGLSurfaceView mapView, ISubViewListener listener) {
        descView = (TextView) ((View) mapView.getParent()).findViewById(R.id.bnav_rg_route_desc);
    }

    public void setDistanceAndTime(int distance, int seconds) {
        this.distance = distance;
        this.seconds = seconds;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void showRouteDescription() {
        StringBuffer text = new StringBuffer("全程");
        RoutePlanUtil.formatDistance(distance, RoutePlanUtil.UnitLangEnum.ZH, text);
        text.append("，约").append(Math.max(1, (seconds + 59) / 60)).append("分钟，终点：").append(endName);
        descView.setText(text);
        descView.setVisibility(View.VISIBLE);
    }
}
