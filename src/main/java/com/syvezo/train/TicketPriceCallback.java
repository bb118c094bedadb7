/*
 * Shows the ticket prices produced by TicketPriceHandler in a message dialog, or shows the error
 * in a toast. The progress dialog is dismissed on both paths.
 */
package com.syvezo.train;

import android.text.Html;

import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import java.util.Map;

class TicketPriceCallback implements ResultCallback {
    final TrainTicketActivity activity;

    TicketPriceCallback(TrainTicketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Object data) {
        activity.progressDialog.dismiss();
        Map<String, String> tickets = (Map<String, String>) data;
        // Builds one HTML line per seat type in map order: the name, a colon, then the value in
        // bold colored text. Lines are joined by a break tag, with none after the last; for
        // example, A=12 and B=30 give two lines. An empty map yields an empty message.
        String info = "";
        String[] types = new String[tickets.size()];
        tickets.keySet().toArray(types);
        for (int i = 0; i < types.length; i++) {
            String typeName = types[i];
            String typeValue = tickets.get(typeName);
            typeValue = "<font color=\"#0099ff\"><b>"
                    + typeValue + "</b></font>";
            info += typeName + ":" + " " + typeValue;
            if (i < types.length - 1) {
                info += "<br/>";
            }
        }
        ToastUtils.showMessage(activity, "火车票价", Html.fromHtml(info));
    }

    @Override
    public void onFailure(int statusCode, String errorMessage) {
        ToastUtils.showToast(errorMessage);
        activity.progressDialog.dismiss();
    }
}
