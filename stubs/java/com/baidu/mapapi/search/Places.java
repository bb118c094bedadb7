/*
 * Part of the stand-in for the Baidu map SDK 2.x search service (MKSearch): the city's places, stops and
 * lines, read once from places.json beside this class. A place is [name, type, lat, lng, street, number]
 * (type 0 place, 1 bus stop, 3 subway station); a line is [name, type (0 bus, 1 subway), stop names...]
 * whose stops are the places of type 1 (bus) or 3 (subway) with those names.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

final class Places {
    static final class Place {
        String name;
        int type;
        GeoPoint pt;
        String street;
        String number;
        final List<Line> lines = new ArrayList<Line>();
    }

    static final class Line {
        String name;
        int type;
        final List<Place> stops = new ArrayList<Place>();
    }

    private static Places instance;

    String city;
    final List<Place> places = new ArrayList<Place>();
    final List<Line> lines = new ArrayList<Line>();

    static synchronized Places get() {
        if (instance == null) {
            try (InputStream in = Places.class.getResourceAsStream("places.json")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                instance = new Places(new JSONObject(bytes.toString("UTF-8")));
            } catch (Exception e) {
                throw new IllegalStateException("places.json", e);
            }
        }
        return instance;
    }

    private Places(JSONObject data) throws Exception {
        city = data.getString("city");
        JSONArray rows = data.getJSONArray("places");
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.getJSONArray(i);
            Place place = new Place();
            place.name = row.getString(0);
            place.type = row.getInt(1);
            place.pt = new GeoPoint((int) Math.round(row.getDouble(2) * 1e6), (int) Math.round(row.getDouble(3) * 1e6));
            place.street = row.getString(4);
            place.number = row.getString(5);
            places.add(place);
        }
        rows = data.getJSONArray("lines");
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.getJSONArray(i);
            Line line = new Line();
            line.name = row.getString(0);
            line.type = row.getInt(1);
            for (int k = 2; k < row.length(); k++) {
                Place stop = find(row.getString(k), line.type == 0 ? 1 : 3);
                line.stops.add(stop);
                stop.lines.add(line);
            }
            lines.add(line);
        }
    }

    private Place find(String name, int type) {
        for (Place place : places) {
            if (place.type == type && place.name.equals(name)) {
                return place;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Whether a city name given by the caller is this data's city ("杭州" or "杭州市"). */
    boolean isCity(String name) {
        return name != null && strip(name).equals(strip(city));
    }

    private static String strip(String name) {
        name = name.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    MKPoiInfo info(Place place) {
        MKPoiInfo info = new MKPoiInfo();
        // The uid is a hash of type plus name. Two places of one type that share a name therefore
        // share a uid, and no uid matches Baidu's own place ids.
        info.uid = String.format("%08x", (place.type + place.name).hashCode());
        info.name = place.name;
        if (place.lines.isEmpty()) {
            info.address = place.street + place.number;
        } else {
            StringBuilder names = new StringBuilder();
            for (Line line : place.lines) {
                names.append(names.length() > 0 ? ";" : "").append(line.name);
            }
            info.address = names.toString();
        }
        info.city = city;
        info.ePoiType = place.type;
        info.pt = place.pt;
        return info;
    }

    MKPoiInfo info(Line line) {
        MKPoiInfo info = new MKPoiInfo();
        info.uid = String.format("%08x", ("line" + line.name).hashCode());
        info.name = line.name;
        info.address = line.stops.get(0).name + "-" + line.stops.get(line.stops.size() - 1).name;
        info.city = city;
        info.ePoiType = line.type == 0 ? 2 : 4;
        return info;
    }

    /** Great-circle distance in metres. */
    static int distance(GeoPoint a, GeoPoint b) {
        double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6);
        double lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Every leg and ride length in this stub comes from this straight spherical distance on a
        // 6,371 km Earth, never a distance along streets.
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
