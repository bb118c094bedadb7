/*
 * Click listener that restarts the panel's auto-hide with 5000 and then picks one of three
 * RGControlPanel actions from the current FSM state and the locate mode.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;

class RGControlPanelClosure3 implements View.OnClickListener {
    final RGControlPanel panel;
    final Context context;

    RGControlPanelClosure3(RGControlPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        RGViewController.getInstance().cancleAutoHideControlPanel();
        RGViewController.getInstance().autoHideControlPanelView(5000);
        // SpaceSearch takes priority, and in that state pRGLocateMode is not consulted. Otherwise
        // mode 2 runs onClickDemoGPS and any other mode runs onClickMoreBtn.
        if (!"SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
            if (BNavConfig.pRGLocateMode == 2) {
                panel.onClickDemoGPS(context);
            } else {
                panel.onClickMoreBtn(context);
            }
        } else {
            panel.onClickRefreshSpaceSearch();
        }
    }
}
