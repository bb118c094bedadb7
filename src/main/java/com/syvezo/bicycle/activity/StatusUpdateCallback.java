/*
 * Merges fresh availability into the stations already listed after a pull-to-refresh. Both
 * outcomes call refreshList.f() first. On success it redraws the list and updates the refresh
 * time.
 */
package com.syvezo.bicycle.activity;

import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.List;

class StatusUpdateCallback implements ResultCallback {

    final BicycleActivity activity;

    StatusUpdateCallback(BicycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int operatorId, Object result) {
        activity.refreshList.f();

        List<BicycleStation> status = (List<BicycleStation>) result;
        // Each status entry is matched to the first listed station with the same number, ignoring
        // case; entries with no match are skipped.
        for (BicycleStation temp : status) {
            for (BicycleStation bs : activity.stations) {
                if (bs.getStationNumber().equalsIgnoreCase(temp.getStationNumber())) {
                    // Only lastNumber is copied from the status entry.
                    bs.setLastNumber(temp.getLastNumber());
                    break;
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateRefreshTime();
    }

    @Override
    public void onFailure(int operatorId, String message) {
        ToastUtils.show(message);
        activity.refreshList.f();
    }

}
