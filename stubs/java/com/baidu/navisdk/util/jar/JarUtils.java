/*
 * Stand-in for the Baidu navigation SDK's resource access (com.baidu.navisdk.util.jar.JarUtils): the SDK's
 * resources are the app's own (com.baidu.navisdk.R is generated from them), taken from the context the engine
 * or the guidance screen starts with.
 */
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class JarUtils {
    private static Resources resources;

    /** Called by the engine stand-ins when they start with a context. */
    public static void init(Context context) {
        resources = context.getApplicationContext().getResources();
    }

    public static Resources getResources() {
        return resources;
    }

    public static View inflate(Activity activity, int layout, ViewGroup root) {
        return LayoutInflater.from(activity).inflate(layout, root);
    }

    public static Animation loadAnimation(Context context, int anim) {
        return AnimationUtils.loadAnimation(context, anim);
    }
}
