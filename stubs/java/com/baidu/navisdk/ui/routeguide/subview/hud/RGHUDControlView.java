/*
 * Stand-in for the Baidu navigation SDK's head-up display (com.baidu.navisdk.ui.routeguide.subview.hud.RGHUDControlView),
 * a renderer: the stand-in engine enters no head-up mode, so nothing is shown.
 */
package com.baidu.navisdk.ui.routeguide.subview.hud;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

public class RGHUDControlView {
    public RGHUDControlView(Activity activity, ViewGroup root) {
    }

    public void show() {
    }

    public void dismiss() {
    }

    public void updateData(Bundle bundle) {
    }

    public void onOrientationChanged() {
    }
}
