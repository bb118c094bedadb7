/*
 * Pull-to-refresh handler for the station list. A pull refreshes the status of every station
 * already listed instead of reloading the list.
 */
package com.syvezo.bicycle.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final BicycleActivity activity;

    RefreshListener(BicycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshAllBicycleStatus();
    }
}
