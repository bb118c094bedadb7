/*
 * Finishes the activity held by the alert runnable when any button of its dialog is pressed,
 * because the which argument is ignored.
 */
package com.syvezo.taxi.passenger.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    FinishDialogListener(TaxiAlertRunnable holder) {
        this.holder = holder;
    }

    final TaxiAlertRunnable holder;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.activity.finish();
    }

}
