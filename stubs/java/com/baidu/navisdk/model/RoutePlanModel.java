/*
 * Stand-in for the Baidu navigation SDK's route plan model (com.baidu.navisdk.model.RoutePlanModel): the nodes
 * of the planned route (start first, end last), the node being picked on the map, and the nodes guidance
 * started with (sNavNodeList).
 */
package com.baidu.navisdk.model;

import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;

public class RoutePlanModel {
    public static ArrayList<RoutePlanNode> sNavNodeList = new ArrayList<RoutePlanNode>();

    private ArrayList<RoutePlanNode> routeInput = new ArrayList<RoutePlanNode>();
    private final RoutePlanNode pointSelectNode = new RoutePlanNode();

    public void setRouteInput(ArrayList<RoutePlanNode> nodes) {
        routeInput = new ArrayList<RoutePlanNode>(nodes);
    }

    public ArrayList<RoutePlanNode> getRouteInput() {
        return routeInput;
    }

    public RoutePlanNode getEndNode() {
        return routeInput.isEmpty() ? null : routeInput.get(routeInput.size() - 1);
    }

    /** The node's name; a node without one is "地图上的点" (a point picked on the map). */
    public String getNodeName(Context context, RoutePlanNode node, boolean withDescription) {
        if (node.mName == null || node.mName.length() == 0) {
            return "地图上的点";
        }
        return withDescription && node.mDescription != null ? node.mName + " " + node.mDescription : node.mName;
    }

    public RoutePlanNode getPointSelectNode() {
        return pointSelectNode;
    }
}
