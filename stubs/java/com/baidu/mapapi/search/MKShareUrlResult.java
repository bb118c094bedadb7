/*
 * Stand-in for the Baidu map SDK 2.x share URL result (com.baidu.mapapi.search.MKShareUrlResult): only named by
 * MKSearchListener; the stand-in MKSearch has no share URLs, so none is made.
 */
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
