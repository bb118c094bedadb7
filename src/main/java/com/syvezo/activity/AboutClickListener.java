/*
 * Click handler that casts the activity hosting the sliding menu to MainActivity and opens the
 * about page.
 */
package com.syvezo.activity;

import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final HomePageSlidingMenu menu;

    AboutClickListener(HomePageSlidingMenu menu) {
        this.menu = menu;
    }

    // 跳转到关于界面
    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) menu.getActivity();
        activity.toAboutPage();
    }

}
