/*
 * Stand-in for the Baidu navigation SDK's along-route place search (com.baidu.navisdk.comapi.poisearch.BNPoiSearcher):
 * it searches the offline data or Baidu's online service, neither of which can be had: no offline data is
 * present and no search starts. Keeps its observers and the marker cache it is given.
 */
package com.baidu.navisdk.comapi.poisearch;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BNPoiSearcher extends BNSubject {
    private static BNPoiSearcher instance;

    private final List<BNPoiSearcherObserver> observers = new CopyOnWriteArrayList<BNPoiSearcherObserver>();
    private final ArrayList<GeoPoint> bkgCache = new ArrayList<GeoPoint>();

    public static synchronized BNPoiSearcher getInstance() {
        if (instance == null) {
            instance = new BNPoiSearcher();
        }
        return instance;
    }

    public void setObserver(BNPoiSearcherObserver observer) {
        observers.add(observer);
    }

    public void deleteObserver(BNPoiSearcherObserver observer) {
        observers.remove(observer);
    }

    /** Whether the offline search data of the given kind is loaded: none is. */
    public boolean isCreateSuccess(int kind) {
        return false;
    }

    public boolean asynSpaceSearchByCatalog(int catalogId, SearchCircle circle, int count, int netMode) {
        return false;
    }

    public void cancelQuery() {
    }

    public void updateBkgCache(ArrayList<GeoPoint> points, int catalogIndex) {
        bkgCache.clear();
        bkgCache.addAll(points);
    }

    public void clearBkgCache() {
        bkgCache.clear();
    }
}
