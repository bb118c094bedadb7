/*
 * Click handler that casts the activity hosting the sliding menu to MainActivity and asks it to
 * open the login screen.
 */
package com.syvezo.activity;

import android.view.View;

class MainMenuClickListener implements View.OnClickListener {
    final HomePageSlidingMenu menu;

    MainMenuClickListener(HomePageSlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) menu.getActivity();
        activity.openLogin();
    }

}
