/*
 * Click listener that restarts the control panel's auto-hide with 5000, records statistics event
 * 10119 with the stored context, and then asks RGControlPanel to change speed.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.util.common.BNStatisticsManager;

class RGControlPanelClosure4 implements View.OnClickListener {
    final RGControlPanel panel;
    final Context context;

    RGControlPanelClosure4(RGControlPanel panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onClick(android.view.View view) {
        RGViewController.getInstance().cancleAutoHideControlPanel();
        RGViewController.getInstance().autoHideControlPanelView(5000);
        // The event is logged before changeSpeed, so it is recorded even if changeSpeed throws.
        BNStatisticsManager.onEvent(context, "10119", "10119");
        panel.changeSpeed();
    }
}
