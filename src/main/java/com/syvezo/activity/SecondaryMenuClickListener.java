/*
 * Click handler that casts the activity hosting the sliding menu to MainActivity and triggers its
 * share action.
 */
package com.syvezo.activity;

import android.view.View;

class SecondaryMenuClickListener implements View.OnClickListener {
    final HomePageSlidingMenu menu;

    SecondaryMenuClickListener(HomePageSlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) menu.getActivity();
        activity.share();
    }
}
