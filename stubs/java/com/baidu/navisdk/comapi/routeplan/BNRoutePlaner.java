/*
 * Stand-in for the Baidu navigation SDK's route planner (com.baidu.navisdk.comapi.routeplan.BNRoutePlaner):
 * the route is the given points joined by straight legs, kept in the RoutePlanModel; the guidance screen's
 * observer is kept (the stand-in needs no offline data, so it is never asked to download).
 */
package com.baidu.navisdk.comapi.routeplan;

import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;

import java.util.ArrayList;

public class BNRoutePlaner {
    private static BNRoutePlaner instance;

    private RoutePlanObserver observer;

    public static synchronized BNRoutePlaner getInstance() {
        if (instance == null) {
            instance = new BNRoutePlaner();
        }
        return instance;
    }

    public void setObserver(RoutePlanObserver observer) {
        this.observer = observer;
    }

    private static RoutePlanModel model() {
        return (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
    }

    /** Plans the route through the nodes (start first); a route needs two nodes holding a point. */
    public boolean setPointsToCalcRoute(ArrayList<RoutePlanNode> nodes, int preference) {
        if (nodes.size() < 2) {
            return false;
        }
        for (RoutePlanNode node : nodes) {
            if (!node.isNodeSettedData()) {
                return false;
            }
        }
        model().setRouteInput(nodes);
        return true;
    }

    /** The destinations still ahead: every node after the start. */
    public ArrayList<RoutePlanNode> getRemainedDestList() {
        ArrayList<RoutePlanNode> input = model().getRouteInput();
        return new ArrayList<RoutePlanNode>(input.subList(Math.min(1, input.size()), input.size()));
    }

    public void zoomToRouteBound() {
    }
}
