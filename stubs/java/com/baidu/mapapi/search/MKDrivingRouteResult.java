/*
 * Stand-in for the Baidu map SDK 2.x driving search result (com.baidu.mapapi.search.MKDrivingRouteResult): only named by
 * MKSearchListener; the stand-in MKSearch has no driving search, so none is made.
 */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
