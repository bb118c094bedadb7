/*
 * Stand-in for the Baidu navigation SDK's route-guide view base (com.baidu.navisdk.ui.routeguide.subview.RGBaseView):
 * show and hide run the view's onShow and onHide and track whether it is shown.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.os.Bundle;

public abstract class RGBaseView {
    protected ISubViewListener mSubViewListener;
    private boolean shown;

    public void show() {
        onShow();
    }

    public void hide() {
        onHide();
    }

    protected void onShow() {
        shown = true;
    }

    protected void onHide() {
        shown = false;
    }

    public boolean isVisibility() {
        return shown;
    }

    public abstract void updateData(Bundle bundle);

    public abstract void destory();
}
