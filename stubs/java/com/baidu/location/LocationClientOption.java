/*
 * Stand-in for the Baidu location SDK options (com.baidu.location.LocationClientOption). The stand-in
 * LocationClient reads whether the address is wanted and the scan span (how often a fix is reported); mode,
 * coordinate type and direction are kept only as given (the fix comes from a setting, in bd09ll).
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean needAddress;
    int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int millis) {
        this.scanSpan = millis;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setNeedDeviceDirect(boolean needDirection) {
    }
}
