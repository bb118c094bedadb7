/*
 * Stand-in for the Baidu map SDK 2.x transit ride (com.baidu.mapapi.search.MKLine): the line's title
 * "name(first stop-last stop)" in the riding direction, type 0 = bus, 1 = subway, the stops ridden past
 * and the stops to get on and off.
 */
package com.baidu.mapapi.search;

public class MKLine {
    private final String title;
    private final int type;
    private final int numViaStops;
    private final MKPoiInfo getOnStop;
    private final MKPoiInfo getOffStop;

    MKLine(String title, int type, int numViaStops, MKPoiInfo getOnStop, MKPoiInfo getOffStop) {
        this.title = title;
        this.type = type;
        this.numViaStops = numViaStops;
        this.getOnStop = getOnStop;
        this.getOffStop = getOffStop;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getNumViaStops() {
        return numViaStops;
    }

    public MKPoiInfo getGetOnStop() {
        return getOnStop;
    }

    public MKPoiInfo getGetOffStop() {
        return getOffStop;
    }
}
