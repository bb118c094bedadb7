/*
 * Stand-in for the Baidu navigation SDK's wait dialog (com.baidu.navisdk.ui.widget.BNCommonProgressDialog): a
 * spinner and a message.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BNCommonProgressDialog extends Dialog {
    private final TextView messageView;

    public BNCommonProgressDialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.addView(new ProgressBar(activity));
        messageView = new TextView(activity);
        content.addView(messageView);
        setContentView(content);
    }

    public BNCommonProgressDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }
}
