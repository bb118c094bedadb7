/*
 * Stand-in for the Baidu navigation SDK's map control (com.baidu.navisdk.comapi.mapcontrol.BNMapController),
 * part of a renderer: keeps its observers; positions come from NMapControlProxy, layers are not drawn.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.ui.routeguide.control.NMapControlProxy;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BNMapController extends BNSubject {
    private static BNMapController instance;

    private final List<BNMapObserver> observers = new CopyOnWriteArrayList<BNMapObserver>();
    private final MapController mapController = new MapController();

    public static synchronized BNMapController getInstance() {
        if (instance == null) {
            instance = new BNMapController();
        }
        return instance;
    }

    public void addObserver(BNMapObserver observer) {
        observers.add(observer);
    }

    public void deleteObserver(BNMapObserver observer) {
        observers.remove(observer);
    }

    public MapController getMapController() {
        return mapController;
    }

    public GeoPoint getGeoPosByScreenPos(int x, int y) {
        return NMapControlProxy.getInstance().getGeoPosByScreenPos(x, y);
    }

    /**
     * Empty in this stub, so the compass stays where it is; the real map control moves it to the
     * given screen position.
     */
    public void resetCompassPosition(int x, int y, int unused) {
    }

    public void showLayer(int layer, boolean show) {
    }

    public void updateLayer(int layer) {
    }
}
