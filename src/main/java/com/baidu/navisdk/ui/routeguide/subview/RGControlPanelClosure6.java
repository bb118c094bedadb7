/*
 * Click listener that asks BNRoutePlaner to calculate a route from the car's current position
 * through the remaining destinations. It acts only when there are 1 to 4 remaining destinations
 * and the car point is valid; otherwise the click is ignored.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.routeguide.control.RGEngineControl;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

class RGControlPanelClosure6 implements View.OnClickListener {
    final RGControlPanel panel;

    RGControlPanelClosure6(RGControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        ArrayList<RoutePlanNode> remainedDestList = BNRoutePlaner.getInstance().getRemainedDestList();
        int size = remainedDestList.size();
        // For example, 0 or 5 remaining destinations return here with no route request.
        if (size < 1 || size > 4) {
            return;
        }
        GeoPoint carGeoPoint = RGEngineControl.getInstance().getCarGeoPoint();
        if (carGeoPoint.isValid()) {
            // Recalculate from the car's current position through the remaining destinations
            RoutePlanNode carNode = new RoutePlanNode(carGeoPoint, 1, null, null);
            ArrayList<RoutePlanNode> nodes = new ArrayList<>();
            nodes.add(carNode);
            for (int i = 0; i < remainedDestList.size(); i++) {
                RoutePlanNode destNode = remainedDestList.get(i);
                // Null or unset nodes are skipped. With two remaining destinations, one of them
                // unset, the request holds 2 nodes: the car and one destination.
                if (destNode != null && destNode.isNodeSettedData()) {
                    nodes.add(destNode);
                }
            }
            // The car node is always first, so if every destination is skipped, the list sent
            // holds only the car node.
            BNRoutePlaner.getInstance().setPointsToCalcRoute(nodes, 3);
        }
    }
}
