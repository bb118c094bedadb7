/*
 * Stand-in for the Baidu navigation SDK's map scale bar (com.baidu.navisdk.ui.routeguide.subview.RGScaleLevelView):
 * the stand-in map draws nothing, so it shows no scale.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;

public class RGScaleLevelView {
    public RGScaleLevelView(Context context, View root) {
    }

    public void show() {
    }

    public void update() {
    }

    public void onUpdateStyle(boolean day) {
    }
}
