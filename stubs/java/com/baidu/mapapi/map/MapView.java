/*
 * Stand-in for the Baidu map SDK 2.x map view (com.baidu.mapapi.map.MapView), used in layouts. It draws no
 * map: it keeps the centre, the zoom level (3..19), the overlays and the listeners, and holds the popups
 * shown by PopupOverlay as child views placed above their points. Touches act as on the map: a tap on an
 * ItemizedOverlay item calls its onTap(index); a tap beside every item calls each ItemizedOverlay's
 * onTap(point, mapView) and the touch listener's onMapClick; a press held for the long-press time calls
 * onMapLongClick; a drag moves the centre and ends with onMapMoveFinish. Screen and map are related by
 * 2^(18 - zoom) metres per pixel around the view's middle.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map state lives in plain fields that MapController and PopupOverlay write directly, and touch
 * handling and popup layout both go through fromPixels and toPixels. Those two use a flat
 * approximation around the centre: latitude uses a fixed 111320 metres per degree, and longitude
 * is scaled by the cosine of the latitude. At zoom 18 one pixel is one metre, and each zoom step
 * down doubles that.
 */
public class MapView extends ViewGroup {
    private static final double METRES_PER_DEGREE = 111320.0;

    private final MapController controller = new MapController(this);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final Map<View, GeoPoint> popupPoints = new HashMap<View, GeoPoint>();
    private final Map<View, Integer> popupOffsets = new HashMap<View, Integer>();
    private MKMapViewListener mapViewListener;
    private MKMapTouchListener touchListener;
    // 默认中心: 天安门
    GeoPoint center = new GeoPoint(39915000, 116404000);
    float zoom = 12;
    boolean clickEnabled = true;
    private float downX;
    private float downY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public float getZoomLevel() {
        return zoom;
    }

    /**
     * This stub ignores the flag and shows no zoom buttons, whereas the SDK's view shows or hides
     * its built-in zoom controls.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        mapViewListener = listener;
    }

    public void regMapTouchListner(MKMapTouchListener listener) {
        touchListener = listener;
    }

    public void refresh() {
        requestLayout();
    }

    /**
     * Both lifecycle calls do nothing in this stub, whereas the SDK pauses and resumes the map's
     * rendering, which is why activities are told to forward these calls to it.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        overlays.clear();
        removeAllViews();
    }

    public void onSaveInstanceState(Bundle state) {
        state.putInt("bmap_lat", center.getLatitudeE6());
        state.putInt("bmap_lng", center.getLongitudeE6());
        state.putFloat("bmap_zoom", zoom);
    }

    public void onRestoreInstanceState(Bundle state) {
        if (state.containsKey("bmap_lat")) {
            center = new GeoPoint(state.getInt("bmap_lat"), state.getInt("bmap_lng"));
            zoom = state.getFloat("bmap_zoom");
        }
    }

    void showPopup(View view, GeoPoint point, int offset) {
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        popupPoints.put(view, point);
        popupOffsets.put(view, offset);
        requestLayout();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        popupPoints.remove(child);
        popupOffsets.remove(child);
    }

    private double metresPerPixel() {
        return Math.pow(2, 18 - zoom);
    }

    private GeoPoint fromPixels(float x, float y) {
        double mpp = metresPerPixel();
        double lat = center.getLatitudeE6() / 1e6 - (y - getHeight() / 2f) * mpp / METRES_PER_DEGREE;
        double lng = center.getLongitudeE6() / 1e6 + (x - getWidth() / 2f) * mpp
                / (METRES_PER_DEGREE * Math.cos(Math.toRadians(lat)));
        return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lng * 1e6));
    }

    private float[] toPixels(GeoPoint point) {
        double mpp = metresPerPixel();
        double lat = point.getLatitudeE6() / 1e6;
        double dLat = lat - center.getLatitudeE6() / 1e6;
        double dLng = point.getLongitudeE6() / 1e6 - center.getLongitudeE6() / 1e6;
        float x = (float) (getWidth() / 2f + dLng * METRES_PER_DEGREE * Math.cos(Math.toRadians(lat)) / mpp);
        float y = (float) (getHeight() / 2f - dLat * METRES_PER_DEGREE / mpp);
        return new float[] {x, y};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            GeoPoint point = popupPoints.get(child);
            float[] xy = point == null ? new float[] {getWidth() / 2f, getHeight() / 2f} : toPixels(point);
            int offset = popupOffsets.containsKey(child) ? popupOffsets.get(child) : 0;
            int left = (int) xy[0] - child.getMeasuredWidth() / 2;
            int bottom = (int) xy[1] - offset;
            child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.hypot(event.getX() - downX, event.getY() - downY)
                        > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    GeoPoint moved = fromPixels(getWidth() / 2f - (event.getX() - downX),
                            getHeight() / 2f - (event.getY() - downY));
                    center = moved;
                    downX = event.getX();
                    downY = event.getY();
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (mapViewListener != null) {
                        mapViewListener.onMapMoveFinish();
                    }
                } else if (clickEnabled) {
                    GeoPoint point = fromPixels(event.getX(), event.getY());
                    if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                        if (touchListener != null) {
                            touchListener.onMapLongClick(point);
                        }
                    } else {
                        tap(event.getX(), event.getY(), point);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void tap(float x, float y, GeoPoint point) {
        float radius = 24 * getResources().getDisplayMetrics().density;
        List<Overlay> shown = new ArrayList<Overlay>(overlays);
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof ItemizedOverlay) {
                ItemizedOverlay<?> overlay = (ItemizedOverlay<?>) shown.get(i);
                int hit = -1;
                double best = radius;
                for (int k = 0; k < overlay.size(); k++) {
                    float[] xy = toPixels(overlay.getItem(k).getPoint());
                    double d = Math.hypot(xy[0] - x, xy[1] - y);
                    if (d <= best) {
                        best = d;
                        hit = k;
                    }
                }
                if (hit >= 0 && overlay.onTap(hit)) {
                    return;
                }
            }
        }
        for (Overlay overlay : shown) {
            if (overlay instanceof ItemizedOverlay) {
                ((ItemizedOverlay<?>) overlay).onTap(point, this);
            }
        }
        if (touchListener != null) {
            touchListener.onMapClick(point);
        }
    }
}
