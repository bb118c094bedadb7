/*
 * Stand-in for the Baidu navigation SDK's first-use guide (com.baidu.navisdk.ui.widget.NewerGuideDialog): only
 * dismissed by the guidance views, never made (their showNewerGuideDialog is empty).
 */
package com.baidu.navisdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;

public class NewerGuideDialog extends Dialog {
    public NewerGuideDialog(Activity activity) {
        super(activity);
    }
}
