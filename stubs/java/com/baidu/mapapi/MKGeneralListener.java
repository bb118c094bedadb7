/*
 * Stand-in for the Baidu map SDK 2.x engine listener (com.baidu.mapapi.MKGeneralListener) given to
 * BMapManager.init. The stand-in makes no network or key check, so it never calls it back.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
