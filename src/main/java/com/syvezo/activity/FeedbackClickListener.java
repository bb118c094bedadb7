/*
 * Click handler that casts the activity hosting the sliding menu to MainActivity and opens the
 * feedback page.
 */
package com.syvezo.activity;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
    final HomePageSlidingMenu menu;

    FeedbackClickListener(HomePageSlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        MainActivity activity = (MainActivity) menu.getActivity();
        activity.toFeedbackPage();
    }

}
