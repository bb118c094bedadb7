/*
 * Consumes every group-header tap in the city list by returning true. The groups, which
 * HomePageRightSlidingMenu expands at start, therefore cannot be collapsed by the user.
 */
package com.syvezo.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final HomePageRightSlidingMenu menu;

    GroupClickListener(HomePageRightSlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
