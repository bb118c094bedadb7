/*
 * Stand-in for the Baidu navigation SDK's simple guidance data (com.baidu.navisdk.ui.routeguide.model.RGSimpleGuideModel):
 * the next turn as a bundle ("updatetype", "resid" turn icon, "road_name", "remain_dist" to the turn,
 * "total_dist", "start_dist"); sSimpleGuideBundle holds the latest.
 */
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

import com.baidu.navisdk.ui.routeguide.subview.BNavR;

public class RGSimpleGuideModel {
    public static Bundle sSimpleGuideBundle = new Bundle();
    private static RGSimpleGuideModel instance;

    public static synchronized RGSimpleGuideModel getInstance() {
        if (instance == null) {
            instance = new RGSimpleGuideModel();
        }
        return instance;
    }

    public Bundle getDataFromRouteResult(int turnType, int remainDist, String roadName, int totalDist, int startDist) {
        Bundle bundle = new Bundle();
        bundle.putInt("updatetype", 1);
        bundle.putInt("resid", BNavR.gTurnIconID[turnType]);
        bundle.putString("road_name", roadName);
        bundle.putInt("remain_dist", remainDist);
        bundle.putInt("total_dist", totalDist);
        bundle.putInt("start_dist", startDist);
        return bundle;
    }

    public Bundle getData(int updateType, int remainDist, int startDist) {
        Bundle bundle = new Bundle(sSimpleGuideBundle);
        bundle.putInt("updatetype", updateType);
        bundle.putInt("remain_dist", remainDist);
        bundle.putInt("start_dist", startDist);
        return bundle;
    }
}
