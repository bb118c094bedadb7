/*
 * Stand-in for the Baidu navigation SDK's dialog (com.baidu.navisdk.ui.widget.BNDialog): a title, a message and
 * up to two buttons; a button runs its listener and closes the dialog; the back key closes it when enabled.
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BNDialog extends Dialog {
    public interface OnFirstBtnClickListener {
        void onClick(View v);
    }

    public interface OnSecondBtnClickListener {
        void onClick(View v);
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button firstButton;
    private final Button secondButton;
    private OnFirstBtnClickListener firstListener;
    private OnSecondBtnClickListener secondListener;

    public BNDialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        messageView = new TextView(activity);
        firstButton = new Button(activity);
        secondButton = new Button(activity);
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        content.addView(titleView);
        content.addView(messageView);
        content.addView(firstButton);
        content.addView(secondButton);
        setContentView(content);
        setCancelable(false);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (firstListener != null) {
                    firstListener.onClick(v);
                }
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (secondListener != null) {
                    secondListener.onClick(v);
                }
            }
        });
    }

    public BNDialog enableBackKey(boolean enable) {
        setCancelable(enable);
        return this;
    }

    public BNDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public BNDialog setContentMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public BNDialog setFirstBtnText(String text) {
        firstButton.setText(text);
        firstButton.setVisibility(View.VISIBLE);
        return this;
    }

    public BNDialog setSecondBtnText(String text) {
        secondButton.setText(text);
        secondButton.setVisibility(View.VISIBLE);
        return this;
    }

    public BNDialog setOnFirstBtnClickListener(OnFirstBtnClickListener listener) {
        firstListener = listener;
        return this;
    }

    public BNDialog setOnSecondBtnClickListener(OnSecondBtnClickListener listener) {
        secondListener = listener;
        return this;
    }
}
