/*
 * Stand-in for the Baidu navigation SDK's tips (com.baidu.navisdk.ui.util.TipTool): a short toast.
 */
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.widget.Toast;

public class TipTool {
    public static void onCreateToastDialog(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
