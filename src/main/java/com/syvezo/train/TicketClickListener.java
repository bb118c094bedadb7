/*
 * Ties one ticket row to its train, so a click calls the ticket activity's queryTrainSeats with
 * that train's TrainTicketInfo.
 */
package com.syvezo.train;

import android.view.View;

class TicketClickListener implements View.OnClickListener {
    final TrainTicketAdapter adapter;
    private final TrainTicketInfo info;

    TicketClickListener(TrainTicketAdapter adapter, TrainTicketInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.queryTrainSeats(info);
    }
}
