/*
 * Stand-in for the Baidu navigation SDK's simple guidance view (com.baidu.navisdk.ui.routeguide.subview.RGSimpleGuideView):
 * in the turn panel (bnav_rg_turn_info_panel) the next turn's icon and "<distance>后 进入 <road>", and below
 * it the route's total distance.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.util.logic.RoutePlanUtil;

public class RGSimpleGuideView extends RGBaseView {
    private final View turnPanel;
    private final ImageView turnIcon;
    private final TextView guideText;
    private final TextView routeInfo;

    public RGSimpleGuideView(Activity activity, ViewGroup root, ISubViewListener listener) {
        mSubViewListener = listener;
        turnPanel = root.findViewById(R.id.bnav_rg_turn_info_panel);
        turnIcon = (ImageView) root.findViewById(R.id.bnav_rg_sg_turn_icon);
        guideText = (TextView) root.findViewById(R.id.bnav_rg_sg_guide_text);
        routeInfo = (TextView) root.findViewById(R.id.bnav_rg_sg_route_info);
    }

    public void updateSimpleGuide(Bundle bundle) {
        if (bundle.containsKey("resid")) {
            turnIcon.setImageResource(bundle.getInt("resid"));
        }
        StringBuffer turn = new StringBuffer();
        RoutePlanUtil.formatDistance(bundle.getInt("remain_dist"), RoutePlanUtil.UnitLangEnum.ZH, turn);
        guideText.setText(turn + "后 进入 " + bundle.getString("road_name", ""));
        StringBuffer total = new StringBuffer("全程");
        RoutePlanUtil.formatDistance(bundle.getInt("total_dist"), RoutePlanUtil.UnitLangEnum.ZH, total);
        routeInfo.setText(total);
    }

    @Override
    public void updateData(Bundle bundle) {
        updateSimpleGuide(bundle);
    }

    @Override
    protected void onShow() {
        showTurnInfo();
        showRouteInfo();
        super.onShow();
    }

    @Override
    protected void onHide() {
        hideTurnInfo();
        hideRouteInfo();
        super.onHide();
    }

    public void showTurnInfo() {
        turnPanel.setVisibility(View.VISIBLE);
    }

    public void hideTurnInfo() {
        turnPanel.setVisibility(View.GONE);
    }

    public void showRouteInfo() {
        routeInfo.setVisibility(View.VISIBLE);
    }

    public void hideRouteInfo() {
        routeInfo.setVisibility(View.GONE);
    }

    /** The stand-in engine has no satellites to count. */
    public void updateSatelliteNum(int count) {
    }

    public void updateLayoutParams() {
    }

    public void onUpdateStyle(boolean day) {
    }

    @Override
    public void destory() {
    }
}
