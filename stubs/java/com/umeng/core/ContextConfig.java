/*
 * Stands in for the Umeng SDK's app configuration (com.umeng.core.ContextConfig): the app's package name.
 */
package com.umeng.core;

import android.content.Context;

public class ContextConfig {
    public final String packageName;

    private ContextConfig(String packageName) {
        this.packageName = packageName;
    }

    public static ContextConfig load(Context context) {
        return new ContextConfig(context.getPackageName());
    }
}
