/*
 * Click listener that logs statistics event 10146 with the panel's own mContext and then asks
 * RGViewController to show the quit dialog. Unlike the other panel listeners, it does not touch
 * auto-hide.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.ui.routeguide.control.RGViewController;
import com.baidu.navisdk.util.common.BNStatisticsManager;

class RGControlPanelClosure7 implements View.OnClickListener {
    final RGControlPanel panel;

    RGControlPanelClosure7(RGControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        BNStatisticsManager.onEvent(panel.mContext, "10146", "10146");
        RGViewController.getInstance().showQuitDialog();
    }
}
