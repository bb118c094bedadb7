/*
 * Stand-in for the Baidu navigation SDK's route planning observer (com.baidu.navisdk.ui.widget.RoutePlanObserver):
 * holds the listener asked to open the offline data download (the stand-in planner needs no offline data).
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;

public class RoutePlanObserver {
    public interface IJumpToDownloadListener {
        void onJumpToDownloadOfflineData();
    }

    private final IJumpToDownloadListener listener;

    public RoutePlanObserver(Activity activity, IJumpToDownloadListener listener) {
        this.listener = listener;
    }
}
