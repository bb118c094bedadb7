/*
 * Stand-in for the Baidu map SDK 2.x keyword suggestion result (com.baidu.mapapi.search.MKSuggestionResult): only named by
 * MKSearchListener; the stand-in MKSearch has no suggestion search, so none is made.
 */
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
