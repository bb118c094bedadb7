/*
 * Stand-in for the Baidu location SDK options (com.baidu.location.LocationClientOption). The stand-in
 * LocationClient reads whether the address is wanted; mode, coordinate type, scan span and direction are
 * kept only as given (the fix comes from a setting, in bd09ll, once per start).
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean needAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int millis) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDirection) {
    }
}
