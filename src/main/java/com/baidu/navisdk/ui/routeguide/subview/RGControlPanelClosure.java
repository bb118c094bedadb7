/*
 * Click listener for one of RGControlPanel's buttons. Which action runs is chosen by the panel's
 * btnId at click time, not by the clicked view. Each click restarts the panel's auto-hide with
 * 5000. It then logs a statistics event whose ID depends on btnId and on whether
 * BNavConfig.pRGLocateMode is 2, and sends a text event to the RouteGuideFSM singleton.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.BNavConfig;
import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.BNStatisticsManager;

class RGControlPanelClosure implements View.OnClickListener {
    final RGControlPanel panel;
    final Context context;

    RGControlPanelClosure(RGControlPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Cancelling first and then scheduling again with 5000 makes every click restart the hide
        // countdown.
        RGViewController.getInstance().cancleAutoHideControlPanel();
        RGViewController.getInstance().autoHideControlPanelView(5000);
        // btnId is read on each click, so changing it on the panel changes this button's
        // behaviour. Values other than 1, 2 and 3 do nothing beyond the auto-hide reset.
        switch (panel.btnId) {
            case 1:
                if (BNavConfig.pRGLocateMode == 2) {
                    BNStatisticsManager.onEvent(context, "10121", "10121");
                } else {
                    BNStatisticsManager.onEvent(context, "10127", "10127");
                }
                RouteGuideFSM.getInstance().run("[3D车头向上]按钮点击");
                break;
            case 2:
                if (BNavConfig.pRGLocateMode == 2) {
                    BNStatisticsManager.onEvent(context, "10123", "10123");
                } else {
                    BNStatisticsManager.onEvent(context, "10129", "10129");
                }
                RouteGuideFSM.getInstance().run("[2D正北]按钮点击");
                break;
            case 3:
                // In the SpaceSearch state, button 3 only calls locateToCarPt, with no statistics
                // event and no FSM event.
                if ("SpaceSearch".equals(RouteGuideFSM.getInstance().getCurrentState())) {
                    panel.locateToCarPt();
                    break;
                } else {
                    if (BNavConfig.pRGLocateMode == 2) {
                        BNStatisticsManager.onEvent(context, "10120", "10120");
                    } else {
                        BNStatisticsManager.onEvent(context, "10126", "10126");
                    }
                    RouteGuideFSM.getInstance().run("[回车位]按钮点击");
                    break;
                }
        }
    }

}
