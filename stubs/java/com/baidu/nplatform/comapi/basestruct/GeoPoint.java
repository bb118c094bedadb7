/*
 * Stand-in for the Baidu navigation SDK's map point (com.baidu.nplatform.comapi.basestruct.GeoPoint): latitude
 * and longitude as the engine keeps them, in units of 1e-5 degree (its callers divide by 100000.0 to get
 * degrees); a point made without coordinates is not valid.
 */
package com.baidu.nplatform.comapi.basestruct;

public class GeoPoint {
    private int latitude;
    private int longitude;
    private boolean valid;

    public GeoPoint() {
    }

    public GeoPoint(int longitudeE5, int latitudeE5) {
        this.longitude = longitudeE5;
        this.latitude = latitudeE5;
        this.valid = true;
    }

    public int getLatitudeE6() {
        return latitude;
    }

    public int getLongitudeE6() {
        return longitude;
    }

    public boolean isValid() {
        return valid;
    }
}
