/*
 * Stands in for the obfuscated Umeng feedback agent (com.umeng.fb.a_2, FeedbackAgent): a plain stand-in; there is
 * no feedback service, so opening the feedback screen tells the user that feedback isn't available.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class a_2 {

    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** sync: fetches the developer's replies; the stand-in has none */
    public void c() {
    }

    /** startFeedbackActivity */
    public void f() {
        Toast.makeText(context, "意见反馈暂不可用", Toast.LENGTH_SHORT).show();
    }
}
