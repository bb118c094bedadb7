/*
 * Receives the Baidu search callbacks for MapSearchManager and hands address, POI, transit,
 * driving and walking results to the matching listener field as set on the manager when the result
 * arrives. A null field means that result is dropped, and bus detail, POI detail, suggestion and
 * share URL results are ignored. Because the fields are read at callback time, replacing a
 * listener after a search starts redirects that search's result.
 */
package com.syvezo.common.utils;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class MapSearchForwarder implements MKSearchListener {

	final MapSearchManager owner;

	MapSearchForwarder(MapSearchManager msm) {
		owner = msm;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		// The error code is passed through unchanged, so the listener must check it before using
		// res.
		if (null != owner.addrListener) {
			owner.addrListener.onAddrResult(res, error);
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult res, int error) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
		if (null != owner.drivingListener) {
			owner.drivingListener.onDrivingResult(res, error);
		}
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		if (null != owner.poiListener) {
			owner.poiListener.onPoiResult(res, type, error);
		}
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		if (null != owner.transitListener) {
			owner.transitListener.onTransitResult(res, error);
		}
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		if (null != owner.walkingListener) {
			owner.walkingListener.onWalkingResult(res, error);
		}
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult res, int type, int error) {
	}
}
