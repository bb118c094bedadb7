/*
 * Stand-in for the Baidu map SDK 2.x bus line detail result (com.baidu.mapapi.search.MKBusLineResult): only named by
 * MKSearchListener; the stand-in MKSearch has no bus line detail search, so none is made.
 */
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
