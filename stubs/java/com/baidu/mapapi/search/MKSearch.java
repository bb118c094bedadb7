/*
 * Stand-in for the Baidu map SDK 2.x search service (com.baidu.mapapi.search.MKSearch), whose server can't
 * be had: it answers from the city data in places.json (see Places) and what the request gives, and calls
 * the listener on the main thread (error 0 = ok, 100 = nothing found; a request missing its input is not
 * sent and returns -1).
 * - poiSearchInCity: places whose name, then whose street, holds the keyword, then lines whose name holds
 *   it (bus line type 2, subway line type 4, no point); first page of 10.
 * - poiSearchNearBy: places within the radius whose name or street holds the keyword, nearest first.
 * - reverseGeocode: street and number of the nearest place, and the places within 1 km, nearest first.
 * - walkingSearch, drivingSearch: one straight walking or driving leg from start to end with its length.
 * - transitSearch: rides on one line, or two lines with a change between stops at most 300 m apart, from
 *   a stop within 1 km of the start (else the nearest within 3 km) to one likewise near the end; the best
 *   plan per line pair, best first by the policy: 3 time, 4 fewest changes, 5 least walking; at most 5.
 *   Time counts walking at 80 m/min, buses at 250 m/min, subway at 500 m/min, half a minute per stop and
 *   5 minutes per change.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MKSearch {
    private static final int TYPE_POI_LIST = 7;
    private static final int ERROR_RESULT_NOT_FOUND = 100;
    private static final int PAGE_SIZE = 10;

    private MKSearchListener listener;
    private int transitPolicy = 3;

    /**
     * The manager argument is ignored and init always returns true, whereas the SDK's search runs
     * through that manager. Each answer goes to the listener kept here, and a later init replaces
     * it.
     */
    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    /**
     * Any value is stored and 0 returned. cost() acts only on 4 and 5, so every other policy is
     * ranked by time, including the SDK's no-subway policy 6, which here can still give subway
     * rides.
     */
    public int setTransitPolicy(int policy) {
        transitPolicy = policy;
        return 0;
    }

    public int poiSearchInCity(String city, String keyword) {
        if (keyword == null || keyword.length() == 0) {
            return -1;
        }
        Places data = Places.get();
        ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
        // Only the one city in places.json has data. Any other city gives no result and error 100,
        // whereas the SDK's servers answer for other cities too.
        if (data.isCity(city)) {
            for (Places.Place place : data.places) {
                if (place.name.contains(keyword)) {
                    found.add(data.info(place));
                }
            }
            for (Places.Place place : data.places) {
                if (!place.name.contains(keyword) && place.street.contains(keyword)) {
                    found.add(data.info(place));
                }
            }
            for (Places.Line line : data.lines) {
                if (line.name.contains(keyword)) {
                    found.add(data.info(line));
                }
            }
        }
        postPoiResult(found);
        return 0;
    }

    public int poiSearchNearBy(String keyword, final GeoPoint center, int radius) {
        if (keyword == null || keyword.length() == 0 || center == null) {
            return -1;
        }
        Places data = Places.get();
        List<Places.Place> near = new ArrayList<Places.Place>();
        for (Places.Place place : data.places) {
            if ((place.name.contains(keyword) || place.street.contains(keyword))
                    && Places.distance(center, place.pt) <= radius) {
                near.add(place);
            }
        }
        sortByDistance(near, center);
        ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
        for (Places.Place place : near) {
            found.add(data.info(place));
        }
        postPoiResult(found);
        return 0;
    }

    public int reverseGeocode(GeoPoint point) {
        if (point == null) {
            return -1;
        }
        Places data = Places.get();
        // The nearest place supplies street and number however far away it is, so even a point
        // outside the data's city gets an address. Only street and number are set, whereas the
        // SDK's result also carries province, city and district.
        List<Places.Place> sorted = new ArrayList<Places.Place>(data.places);
        sortByDistance(sorted, point);
        final MKAddrInfo info = new MKAddrInfo();
        info.type = MKAddrInfo.MK_REVERSEGEOCODE;
        info.addressComponents = new MKGeocoderAddressComponent();
        info.addressComponents.street = sorted.get(0).street;
        info.addressComponents.streetNumber = sorted.get(0).number;
        info.poiList = new ArrayList<MKPoiInfo>();
        for (Places.Place place : sorted) {
            if (info.poiList.size() < PAGE_SIZE && Places.distance(point, place.pt) <= 1000) {
                info.poiList.add(data.info(place));
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetAddrResult(info, 0);
            }
        });
        return 0;
    }

    public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        if (start == null || end == null || start.pt == null || end.pt == null) {
            return -1;
        }
        MKRoute route = new MKRoute(start.pt, end.pt, Places.distance(start.pt, end.pt), MKRoute.ROUTE_TYPE_WALKING);
        List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
        plans.add(new MKRoutePlan(Collections.singletonList(route)));
        final MKWalkingRouteResult result = new MKWalkingRouteResult(plans);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result, 0);
            }
        });
        return 0;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        if (start == null || end == null || start.pt == null || end.pt == null) {
            return -1;
        }
        MKRoute route = new MKRoute(start.pt, end.pt, Places.distance(start.pt, end.pt), MKRoute.ROUTE_TYPE_DRIVING);
        List<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();
        plans.add(new MKRoutePlan(Collections.singletonList(route)));
        final MKDrivingRouteResult result = new MKDrivingRouteResult(plans);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result, 0);
            }
        });
        return 0;
    }

    public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
        if (start == null || end == null || start.pt == null || end.pt == null) {
            return -1;
        }
        Places data = Places.get();
        final List<Plan> plans = new ArrayList<Plan>();
        if (data.isCity(city)) {
            List<Places.Place> from = nearStops(data, start.pt);
            List<Places.Place> to = nearStops(data, end.pt);
            Map<String, Plan> best = new LinkedHashMap<String, Plan>();
            for (Places.Line first : data.lines) {
                for (int on = 0; on < first.stops.size(); on++) {
                    if (!from.contains(first.stops.get(on))) {
                        continue;
                    }
                    for (int off = 0; off < first.stops.size(); off++) {
                        if (off == on) {
                            continue;
                        }
                        if (to.contains(first.stops.get(off))) {
                            keep(best, new Plan(start.pt, end.pt, new Ride(first, on, off)));
                        }
                        for (Places.Line second : data.lines) {
                            if (second == first) {
                                continue;
                            }
                            for (int on2 = 0; on2 < second.stops.size(); on2++) {
                                if (Places.distance(first.stops.get(off).pt, second.stops.get(on2).pt) > 300) {
                                    continue;
                                }
                                for (int off2 = 0; off2 < second.stops.size(); off2++) {
                                    if (off2 != on2 && to.contains(second.stops.get(off2))) {
                                        keep(best, new Plan(start.pt, end.pt,
                                                new Ride(first, on, off), new Ride(second, on2, off2)));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            plans.addAll(best.values());
            Collections.sort(plans, new Comparator<Plan>() {
                @Override
                public int compare(Plan a, Plan b) {
                    return Double.compare(a.cost(transitPolicy), b.cost(transitPolicy));
                }
            });
        }
        List<MKTransitRoutePlan> result = new ArrayList<MKTransitRoutePlan>();
        for (Plan plan : plans.subList(0, Math.min(5, plans.size()))) {
            result.add(plan.build(data));
        }
        final MKTransitRouteResult answer = result.isEmpty() ? null : new MKTransitRouteResult(result);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(answer, answer == null ? ERROR_RESULT_NOT_FOUND : 0);
            }
        });
        return 0;
    }

    private void keep(Map<String, Plan> best, Plan plan) {
        Plan kept = best.get(plan.key());
        if (kept == null || plan.cost(transitPolicy) < kept.cost(transitPolicy)) {
            best.put(plan.key(), plan);
        }
    }

    private static List<Places.Place> nearStops(Places data, GeoPoint point) {
        List<Places.Place> stops = new ArrayList<Places.Place>();
        Places.Place nearest = null;
        for (Places.Place place : data.places) {
            if (place.lines.isEmpty()) {
                continue;
            }
            int d = Places.distance(point, place.pt);
            if (d <= 1000) {
                stops.add(place);
            }
            if (d <= 3000 && (nearest == null || d < Places.distance(point, nearest.pt))) {
                nearest = place;
            }
        }
        if (stops.isEmpty() && nearest != null) {
            stops.add(nearest);
        }
        return stops;
    }

    private static void sortByDistance(List<Places.Place> places, final GeoPoint point) {
        Collections.sort(places, new Comparator<Places.Place>() {
            @Override
            public int compare(Places.Place a, Places.Place b) {
                return Places.distance(point, a.pt) - Places.distance(point, b.pt);
            }
        });
    }

    private void postPoiResult(ArrayList<MKPoiInfo> found) {
        final MKPoiResult result = found.isEmpty() ? null
                : new MKPoiResult(new ArrayList<MKPoiInfo>(found.subList(0, Math.min(PAGE_SIZE, found.size()))));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiResult(result, TYPE_POI_LIST, result == null ? ERROR_RESULT_NOT_FOUND : 0);
            }
        });
    }

    private void post(Runnable answer) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    /** One ride on a line from stop index on to stop index off (either direction). */
    private static final class Ride {
        final Places.Line line;
        final int on;
        final int off;

        Ride(Places.Line line, int on, int off) {
            this.line = line;
            this.on = on;
            this.off = off;
        }

        Places.Place onStop() {
            return line.stops.get(on);
        }

        Places.Place offStop() {
            return line.stops.get(off);
        }

        /**
         * A ride's length is the sum of straight hops between consecutive stops. For example,
         * three stops 400 m and 600 m apart give 1000 m, not the length along streets that the
         * SDK's plans report.
         */
        int distance() {
            int metres = 0;
            int step = off > on ? 1 : -1;
            for (int i = on; i != off; i += step) {
                metres += Places.distance(line.stops.get(i).pt, line.stops.get(i + step).pt);
            }
            return metres;
        }

        MKLine build(Places data) {
            List<Places.Place> stops = line.stops;
            Places.Place first = off > on ? stops.get(0) : stops.get(stops.size() - 1);
            Places.Place last = off > on ? stops.get(stops.size() - 1) : stops.get(0);
            return new MKLine(line.name + "(" + first.name + "-" + last.name + ")", line.type,
                    Math.abs(off - on), data.info(onStop()), data.info(offStop()));
        }
    }

    private static final class Plan {
        final GeoPoint start;
        final GeoPoint end;
        final Ride[] rides;

        Plan(GeoPoint start, GeoPoint end, Ride... rides) {
            this.start = start;
            this.end = end;
            this.rides = rides;
        }

        String key() {
            String key = "";
            for (Ride ride : rides) {
                key += ride.line.name + "/";
            }
            return key;
        }

        /** The walking legs: to the first ride, between rides, and from the last ride to the end. */
        GeoPoint[] walkPoints() {
            GeoPoint[] points = new GeoPoint[rides.length * 2 + 2];
            points[0] = start;
            for (int i = 0; i < rides.length; i++) {
                points[i * 2 + 1] = rides[i].onStop().pt;
                points[i * 2 + 2] = rides[i].offStop().pt;
            }
            points[points.length - 1] = end;
            return points;
        }

        int walking() {
            GeoPoint[] points = walkPoints();
            int metres = 0;
            for (int i = 0; i < points.length; i += 2) {
                metres += Places.distance(points[i], points[i + 1]);
            }
            return metres;
        }

        double minutes() {
            double minutes = walking() / 80.0 + (rides.length - 1) * 5;
            for (Ride ride : rides) {
                minutes += ride.distance() / (ride.line.type == 0 ? 250.0 : 500.0) + Math.abs(ride.off - ride.on) * 0.5;
            }
            return minutes;
        }

        double cost(int policy) {
            if (policy == 4) {
                return rides.length * 10000 + minutes();
            } else if (policy == 5) {
                return walking() * 100 + minutes();
            }
            return minutes();
        }

        MKTransitRoutePlan build(Places data) {
            GeoPoint[] points = walkPoints();
            List<MKRoute> routes = new ArrayList<MKRoute>();
            List<MKLine> lines = new ArrayList<MKLine>();
            int distance = 0;
            for (int i = 0; i < points.length; i += 2) {
                // Each walking leg of a transit plan is a single straight MKRoute from one point
                // to the next, with no turn-by-turn path as the SDK gives.
                MKRoute walk = new MKRoute(points[i], points[i + 1], Places.distance(points[i], points[i + 1]),
                        MKRoute.ROUTE_TYPE_WALKING);
                routes.add(walk);
                distance += walk.getDistance();
            }
            for (Ride ride : rides) {
                lines.add(ride.build(data));
                distance += ride.distance();
            }
            return new MKTransitRoutePlan(routes, lines, distance);
        }
    }
}
