/*
 * Stand-in for the Baidu navigation SDK's ring-progress icon (com.baidu.navisdk.ui.routeguide.subview.widget.CircleProgressImageView):
 * an ImageView keeping its progress (0-100) and text; the ring is not drawn.
 */
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleProgressImageView extends ImageView {
    private int mainProgress;
    private String text;

    public CircleProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMainProgress() {
        return mainProgress;
    }

    public void setMainProgress(int progress) {
        mainProgress = progress;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
