/*
 * Zoom-button listener for RGControlPanel. Each of its three callbacks first restarts the control
 * panel's auto-hide with 5000 and then acts on the route-guide state machine. Zoom in and zoom out
 * send the same FSM event, so that event alone does not tell them apart.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

class RGControlPanelClosure2 implements RGZoomButtonView.OnZoomBtnClickListener {
    final RGControlPanel panel;

    RGControlPanelClosure2(RGControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onZoomFullViewBtnClick() {
        RGViewController.getInstance().cancleAutoHideControlPanel();
        RGViewController.getInstance().autoHideControlPanelView(5000);
        // While the FSM is in SpaceSearch, the full-view button zooms straight to the route bounds
        // through BNRoutePlaner instead of sending an FSM event.
        if ("SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            BNRoutePlaner.getInstance().zoomToRouteBound();
        } else {
            RouteGuideFSM.getInstance().run("[一键全览]按钮点击");
        }
    }

    @Override
    public void onZoomInBtnClick() {
        RGViewController.getInstance().cancleAutoHideControlPanel();
        RGViewController.getInstance().autoHideControlPanelView(5000);
        RouteGuideFSM.getInstance().run("[放大缩小]按钮点击");
    }

    @Override
    public void onZoomOutBtnClick() {
        RGViewController.getInstance().cancleAutoHideControlPanel();
        RGViewController.getInstance().autoHideControlPanelView(5000);
        RouteGuideFSM.getInstance().run("[放大缩小]按钮点击");
    }
}
