package com.syvezo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;

/**
 * Local replacement of the app's bus server ({@code /server-ue2/rest/}, bus/data/BusApiUrls): line search,
 * line detail (by id, by name and get-on/get-off stations, the other direction), line sync, live buses of a line
 * or one bus, and station search and nearby stations, for the one city of data/bus.json. Each line there also
 * runs the other way (its "reverse" id, stations reversed). Each direction has {@value #BUSES_PER_LINE} buses
 * that go round it by the clock: {@value #SECONDS_PER_STATION} s from station to station, standing at each station
 * for the first fifth of that time, then driving towards the next; at the terminus a bus starts again from the
 * first station.
 */
public final class BusEndpoints {
    private static final String BASE = "/server-ue2/rest/";
    static final int SECONDS_PER_STATION = 120;
    static final int BUSES_PER_LINE = 2;
    private static final double DWELL = 0.2;

    /** The clock the buses run by (ms); tests may set a fixed one. */
    public static volatile LongSupplier clock = System::currentTimeMillis;

    private static final Gson gson = new Gson();
    private static int area;
    private static final Map<String, JsonObject> stations = new LinkedHashMap<>();
    private static final Map<String, Line> lines = new LinkedHashMap<>();

    private static final class Line {
        String id;
        String reverse;
        String name;
        String operationTime;
        String ticketPrice;
        Date updateTime;
        List<String> stationIds;
    }

    private BusEndpoints() {
    }

    public static void register(LocalServer s) {
        JsonObject data = JsonParser.parseString(LocalServer.data("bus.json")).getAsJsonObject();
        area = data.get("area").getAsInt();
        for (JsonElement e : data.getAsJsonArray("stations")) {
            JsonArray a = e.getAsJsonArray();
            JsonObject station = new JsonObject();
            station.addProperty("id", a.get(0).getAsString());
            station.addProperty("stationName", a.get(1).getAsString());
            station.addProperty("lng", a.get(2).getAsDouble());
            station.addProperty("lat", a.get(3).getAsDouble());
            stations.put(a.get(0).getAsString(), station);
        }
        for (JsonElement e : data.getAsJsonArray("lines")) {
            JsonObject o = e.getAsJsonObject();
            Line up = new Line();
            up.id = o.get("id").getAsString();
            up.reverse = o.get("reverse").getAsString();
            up.name = o.get("lineName").getAsString();
            up.operationTime = o.get("operationTime").getAsString();
            up.ticketPrice = o.get("ticketPrice").getAsString();
            up.updateTime = Date.from(Instant.parse(o.get("updateTime").getAsString()));
            up.stationIds = new ArrayList<>();
            o.getAsJsonArray("stations").forEach(id -> up.stationIds.add(id.getAsString()));
            Line down = new Line();
            down.id = up.reverse;
            down.reverse = up.id;
            down.name = up.name;
            down.operationTime = up.operationTime;
            down.ticketPrice = up.ticketPrice;
            down.updateTime = up.updateTime;
            down.stationIds = new ArrayList<>(up.stationIds);
            Collections.reverse(down.stationIds);
            lines.put(up.id, up);
            lines.put(down.id, down);
        }
        s.route("GET", BASE + "buslines/simple/(\\d+)/([^/]+)/(\\d+)/(\\d+)", BusEndpoints::searchLines);
        s.route("GET", BASE + "buslines/theOtherDirection/(\\d+)/([^/]+)", r -> {
            Line line = cityLine(r);
            return line == null ? noLine() : LocalServer.Response.json(fullLine(lines.get(line.reverse)).toString());
        });
        s.route("GET", BASE + "buslines/(\\d+)/([^/]+)", r -> {
            Line line = cityLine(r);
            return line == null ? noLine() : LocalServer.Response.json(fullLine(line).toString());
        });
        s.route("GET", BASE + "buslines/(\\d+)/([^/]+)/([^/]+)/([^/]+)", BusEndpoints::lineByStations);
        s.route("POST", BASE + "buslines/syncMultiple/(\\d+)", BusEndpoints::syncLines);
        s.route("GET", BASE + "buses/busline/(\\d+)/([^/]+)", r -> {
            Line line = cityLine(r);
            JsonArray buses = new JsonArray();
            if (line != null) {
                for (int k = 0; k < BUSES_PER_LINE; k++) {
                    buses.add(bus(line, k));
                }
            }
            return LocalServer.Response.json(buses.toString());
        });
        s.route("GET", BASE + "buses/(\\d+)/([^/]+)", BusEndpoints::oneBus);
        s.route("GET", BASE + "busStations/simple/(\\d+)/([^/]+)/(\\d+)/(\\d+)", BusEndpoints::searchStations);
        s.route("GET", BASE + "busStations/nearby/(\\d+)/([^/]+)/([^/]+)/([^/]+)", BusEndpoints::nearbyStations);
    }

    /** The full line (id, names, hours, price, line points, update time, stations) as the app reads it, or null. */
    public static synchronized JsonObject line(String id) {
        Line line = lines.get(id);
        return line == null ? null : fullLine(line);
    }

    /** The ids of the lines of the city, both directions. */
    public static synchronized List<String> lineIds() {
        return new ArrayList<>(lines.keySet());
    }

    private static boolean inCity(LocalServer.Request r) {
        return Integer.parseInt(r.group(1)) == area;
    }

    private static Line cityLine(LocalServer.Request r) {
        return inCity(r) ? lines.get(r.group(2)) : null;
    }

    private static LocalServer.Response noLine() {
        return LocalServer.Response.text(404, "没有找到该线路");
    }

    private static JsonObject simpleLine(Line line) {
        JsonObject o = new JsonObject();
        o.addProperty("id", line.id);
        o.addProperty("lineName", line.name);
        o.addProperty("startStationName", stations.get(line.stationIds.get(0)).get("stationName").getAsString());
        o.addProperty("endStationName",
                stations.get(line.stationIds.get(line.stationIds.size() - 1)).get("stationName").getAsString());
        return o;
    }

    private static JsonObject fullLine(Line line) {
        JsonObject o = simpleLine(line);
        o.addProperty("area", area);
        o.addProperty("operationTime", line.operationTime);
        o.addProperty("ticketPrice", line.ticketPrice);
        o.add("updateTime", gson.toJsonTree(line.updateTime));
        JsonArray list = new JsonArray();
        StringBuilder points = new StringBuilder();
        for (String id : line.stationIds) {
            JsonObject station = stations.get(id);
            list.add(station.deepCopy());
            points.append(points.length() > 0 ? "," : "").append(station.get("lng").getAsDouble()).append('_')
                    .append(station.get("lat").getAsDouble());
        }
        o.addProperty("linePoints", points.toString());
        o.add("stations", list);
        return o;
    }

    private static JsonObject page(List<JsonObject> all, LocalServer.Request r) {
        int start = Integer.parseInt(r.group(3));
        int size = Integer.parseInt(r.group(4));
        JsonArray result = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + size); i++) {
            result.add(all.get(i));
        }
        JsonObject pageParam = new JsonObject();
        pageParam.addProperty("totalNum", all.size());
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.add("pageParam", pageParam);
        return o;
    }

    private static synchronized LocalServer.Response searchLines(LocalServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (Line line : lines.values()) {
            if (inCity(r) && line.name.contains(r.group(2))) {
                found.add(simpleLine(line));
            }
        }
        return LocalServer.Response.json(page(found, r).toString());
    }

    /** The line named so (without "路") that passes the get-on station before the get-off one ("站" dropped). */
    private static synchronized LocalServer.Response lineByStations(LocalServer.Request r) {
        for (Line line : lines.values()) {
            if (inCity(r) && line.name.replace("路", "").equals(r.group(2))) {
                int from = -1;
                int to = -1;
                for (int i = 0; i < line.stationIds.size(); i++) {
                    String name = stations.get(line.stationIds.get(i)).get("stationName").getAsString();
                    // the app sends the map's stop names without a last "站"
                    name = name.endsWith("站") ? name.substring(0, name.length() - 1) : name;
                    if (from < 0 && name.equals(r.group(3))) {
                        from = i;
                    } else if (from >= 0 && name.equals(r.group(4))) {
                        to = i;
                    }
                }
                if (to > from && from >= 0) {
                    return LocalServer.Response.json(fullLine(line).toString());
                }
            }
        }
        return noLine();
    }

    private static final class SyncCondition {
        List<String> busLineIds;
        List<Date> updateTimes;
    }

    /** The city's lines the app doesn't hold, or holds with an older update time. */
    private static synchronized LocalServer.Response syncLines(LocalServer.Request r) {
        SyncCondition held = gson.fromJson(r.text(), SyncCondition.class);
        JsonArray changed = new JsonArray();
        if (inCity(r)) {
            for (Line line : lines.values()) {
                int i = held.busLineIds == null ? -1 : held.busLineIds.indexOf(line.id);
                Date heldTime = i < 0 || held.updateTimes == null || i >= held.updateTimes.size() ? null
                        : held.updateTimes.get(i);
                if (heldTime == null || line.updateTime.after(heldTime)) {
                    changed.add(fullLine(line));
                }
            }
        }
        return LocalServer.Response.json(changed.toString());
    }

    /** Bus k of a line now: where it stands or drives, with the 1-based number of the station it reached. */
    private static JsonObject bus(Line line, int k) {
        int n = line.stationIds.size();
        long now = clock.getAsLong();
        double p = (now / 1000.0 / SECONDS_PER_STATION + k * (n - 1.0) / BUSES_PER_LINE) % (n - 1);
        int s = (int) p;
        double f = p - s;
        boolean standing = f < DWELL;
        double g = standing ? 0 : (f - DWELL) / (1 - DWELL);
        JsonObject a = stations.get(line.stationIds.get(s));
        JsonObject b = stations.get(line.stationIds.get(s + 1));
        double lng = a.get("lng").getAsDouble() + (b.get("lng").getAsDouble() - a.get("lng").getAsDouble()) * g;
        double lat = a.get("lat").getAsDouble() + (b.get("lat").getAsDouble() - a.get("lat").getAsDouble()) * g;
        JsonObject bus = new JsonObject();
        bus.addProperty("busId", busId(line, k));
        bus.addProperty("buslineId", line.id);
        bus.addProperty("lng", lng);
        bus.addProperty("lat", lat);
        bus.addProperty("velocity", standing ? 0 : metres(a, b) / ((1 - DWELL) * SECONDS_PER_STATION));
        bus.addProperty("averageVelocity", metres(a, b) / SECONDS_PER_STATION);
        bus.addProperty("isArrvLft", standing ? "1" : "2");
        bus.addProperty("stationSeqNum", s + 1);
        bus.addProperty("status", "1");
        bus.add("actTime", gson.toJsonTree(new Date(now)));
        bus.addProperty("orgName", "杭州公交");
        return bus;
    }

    /** "A", the line's number, 0 up or 1 down, the bus's number: A1800 is the first bus of 18路 up. */
    private static String busId(Line line, int k) {
        return "A" + line.name.replaceAll("\\D", "") + (line.id.endsWith("D") ? 1 : 0) + k;
    }

    private static synchronized LocalServer.Response oneBus(LocalServer.Request r) {
        for (Line line : lines.values()) {
            for (int k = 0; inCity(r) && k < BUSES_PER_LINE; k++) {
                if (busId(line, k).equals(r.group(2))) {
                    return LocalServer.Response.json(bus(line, k).toString());
                }
            }
        }
        return LocalServer.Response.text(404, "没有找到该车辆");
    }

    private static double metres(JsonObject a, JsonObject b) {
        return LocalServer.distance(a.get("lat").getAsDouble(), a.get("lng").getAsDouble(), b.get("lat").getAsDouble(),
                b.get("lng").getAsDouble());
    }

    /** A station with the lines (both directions) that stop there. */
    private static JsonObject stationWithLines(String id) {
        JsonObject o = stations.get(id).deepCopy();
        JsonArray passing = new JsonArray();
        for (Line line : lines.values()) {
            if (line.stationIds.contains(id)) {
                passing.add(simpleLine(line));
            }
        }
        o.add("busLineList", passing);
        return o;
    }

    private static synchronized LocalServer.Response searchStations(LocalServer.Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : stations.entrySet()) {
            if (inCity(r) && e.getValue().get("stationName").getAsString().contains(r.group(2))) {
                found.add(stationWithLines(e.getKey()));
            }
        }
        return LocalServer.Response.json(page(found, r).toString());
    }

    private static synchronized LocalServer.Response nearbyStations(LocalServer.Request r) {
        double lng = Double.parseDouble(r.group(2).replace(',', '.'));
        double lat = Double.parseDouble(r.group(3).replace(',', '.'));
        double radius = Double.parseDouble(r.group(4).replace(',', '.'));
        JsonArray found = new JsonArray();
        for (Map.Entry<String, JsonObject> e : stations.entrySet()) {
            JsonObject s = e.getValue();
            if (inCity(r) && LocalServer.distance(lat, lng, s.get("lat").getAsDouble(), s.get("lng").getAsDouble()) <= radius) {
                found.add(stationWithLines(e.getKey()));
            }
        }
        return LocalServer.Response.json(found.toString());
    }
}
