/*
 * Stand-in for the Baidu navigation SDK's map controller (com.baidu.nplatform.comapi.map.MapController): the
 * handle BNMapController hands to map bubbles; the stand-in map draws nothing, so it holds nothing.
 */
package com.baidu.nplatform.comapi.map;

public class MapController {
}
