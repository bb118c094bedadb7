/*
 * Retries ticket loading on click by asking the ticket activity to load its next page.
 */
package com.syvezo.coach;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final CoachTicketActivity activity;

    RetryClickListener(CoachTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadNextPage();
    }
}
