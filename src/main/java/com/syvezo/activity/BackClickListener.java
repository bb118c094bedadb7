/*
 * Click handler that passes a tap to the back-press handling of the MainActivity that hosts the
 * sliding menu, just as the system back key would.
 */
package com.syvezo.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final HomePageSlidingMenu menu;

    BackClickListener(HomePageSlidingMenu menu) {
        this.menu = menu;
    }

    /**
     * 返回上一个界面
     */
    @Override
    public void onClick(View arg0) {
        MainActivity activity = (MainActivity) menu.getActivity();
        activity.onBackPressed();
    }
}
