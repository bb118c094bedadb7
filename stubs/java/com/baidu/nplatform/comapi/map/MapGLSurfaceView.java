/*
 * Stand-in for the Baidu navigation SDK's map surface (com.baidu.nplatform.comapi.map.MapGLSurfaceView), a
 * renderer: a plain view filling the guidance screen behind the route-guide views; nothing is drawn on it.
 */
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.View;

public class MapGLSurfaceView extends View {
    public MapGLSurfaceView(Context context) {
        super(context);
    }
}
