/*
 * Click listener that hides the panel's refresh newbie guide layout and stores false under
 * sp_net_refresh_newbie_guide.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

import com.baidu.navisdk.util.common.PreferenceHelper;

class RGControlPanelClosure5 implements View.OnClickListener {
    final RGControlPanel panel;
    final PreferenceHelper preferenceHelper;

    RGControlPanelClosure5(RGControlPanel panel, PreferenceHelper preferenceHelper) {
        this.panel = panel;
        this.preferenceHelper = preferenceHelper;
    }

    @Override
    public void onClick(View view) {
        // If the layout is null, nothing happens and the preference stays unchanged.
        // setVisibility(4) is View.INVISIBLE, so the layout keeps its space.
        if (panel.mRefreshNewbieLayout != null) {
            panel.mRefreshNewbieLayout.setVisibility(4);
            preferenceHelper.putBoolean("sp_net_refresh_newbie_guide", false);
        }
    }
}
