/*
 * Stand-in for the Baidu navigation SDK's guidance engine access (com.baidu.navisdk.ui.routeguide.control.RGEngineControl),
 * an engine without road data: the car stands at the route's start, the route runs in straight legs through
 * its nodes, and the first guidance is "straight on" to the next node; the time is for 40 km/h. Via and end
 * points change the planned route.
 */
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class RGEngineControl {
    /** Turn type of the first guidance: straight on. */
    private static final int TURN_FRONT = 0;
    private static final double METRES_PER_SECOND = 40 / 3.6;
    private static RGEngineControl instance;

    public static synchronized RGEngineControl getInstance() {
        if (instance == null) {
            instance = new RGEngineControl();
        }
        return instance;
    }

    private static ArrayList<RoutePlanNode> nodes() {
        return ((RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel")).getRouteInput();
    }

    public GeoPoint getCarGeoPoint() {
        ArrayList<RoutePlanNode> nodes = nodes();
        return nodes.isEmpty() ? new GeoPoint() : nodes.get(0).mGeoPoint;
    }

    public int getTotalDistance() {
        ArrayList<RoutePlanNode> nodes = nodes();
        int metres = 0;
        for (int i = 1; i < nodes.size(); i++) {
            metres += distance(nodes.get(i - 1).mGeoPoint, nodes.get(i).mGeoPoint);
        }
        return metres;
    }

    /** Seconds. */
    public int getTotalTime() {
        return (int) Math.round(getTotalDistance() / METRES_PER_SECOND);
    }

    public int getFirstRemainDist() {
        ArrayList<RoutePlanNode> nodes = nodes();
        return nodes.size() < 2 ? 0 : distance(nodes.get(0).mGeoPoint, nodes.get(1).mGeoPoint);
    }

    public String getFirstRoadName() {
        ArrayList<RoutePlanNode> nodes = nodes();
        return nodes.size() < 2 ? "" : nodes.get(1).mName;
    }

    public int getFirstTurnType() {
        return TURN_FRONT;
    }

    public boolean addViaPtToCalcRoute(GeoPoint point) {
        return addVia(new RoutePlanNode(point, 0, null, null));
    }

    public boolean addViaPtToCalcRoute(SearchPoi poi) {
        return poi != null && addVia(new RoutePlanNode(poi.mViewPoint, 0, poi.mName, null));
    }

    private boolean addVia(RoutePlanNode via) {
        ArrayList<RoutePlanNode> route = new ArrayList<RoutePlanNode>(nodes());
        if (route.size() < 2) {
            return false;
        }
        route.add(route.size() - 1, via);
        return BNRoutePlaner.getInstance().setPointsToCalcRoute(route, 0);
    }

    public boolean setEndPtToCalcRoute(GeoPoint point) {
        ArrayList<RoutePlanNode> route = new ArrayList<RoutePlanNode>(nodes());
        if (route.isEmpty()) {
            return false;
        }
        route.subList(1, route.size()).clear();
        route.add(new RoutePlanNode(point, 0, null, null));
        return BNRoutePlaner.getInstance().setPointsToCalcRoute(route, 0);
    }

    /** Great-circle distance in metres between points in 1e-5 degrees. */
    static int distance(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitudeE6() / 1e5);
        double lat2 = Math.toRadians(b.getLatitudeE6() / 1e5);
        double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e5);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
