/*
 * Stand-in for the Baidu location SDK listener (com.baidu.location.BDLocationListener); LocationClient
 * calls onReceiveLocation on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
