/*
 * Click listener that forwards every click to RGControlPanel.handleITSClick, without resetting
 * auto-hide or logging statistics.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

class RGControlPanelClosure8 implements View.OnClickListener {
    final RGControlPanel panel;

    RGControlPanelClosure8(RGControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.handleITSClick();
    }
}
