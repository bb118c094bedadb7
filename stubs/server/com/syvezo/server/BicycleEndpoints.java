package com.syvezo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;

/**
 * Local replacement of the public-bicycle part of the app's regional REST server ("bike" service,
 * {@code /server-ue2/rest/bikeStations...} and {@code bikeFavorites...}): stations from data/bike_stations.txt,
 * searched by name or number (paged), by distance, one by one or by a list of numbers; the bikes at a station
 * change as time goes on (every minute of {@link #clock}); favourites kept per user while the server runs.
 */
public final class BicycleEndpoints {
    /** Time the bike counts are computed for; tests may set it. */
    public static LongSupplier clock = System::currentTimeMillis;

    private static final String REST = "/server-ue2/rest/";
    private static final Gson GSON = new Gson();
    private static final List<Station> STATIONS = new ArrayList<>();
    private static final Map<String, JsonObject> FAVORITES = new LinkedHashMap<>();
    private static int favoriteSeq;

    static final class Station {
        int area;
        String number;
        String name;
        String location;
        String serviceTime;
        String contact;
        int capacity;
        double lat;
        double lng;

        String id() {
            return area + number;
        }
    }

    private BicycleEndpoints() {
    }

    public static void register(LocalServer s) {
        for (String line : LocalServer.data("bike_stations.txt").split("\n")) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            Station st = new Station();
            st.area = Integer.parseInt(f[0]);
            st.number = f[1];
            st.name = f[2];
            st.location = f[3];
            st.serviceTime = f[4];
            st.contact = f[5];
            st.capacity = Integer.parseInt(f[6]);
            st.lat = Double.parseDouble(f[7]);
            st.lng = Double.parseDouble(f[8]);
            STATIONS.add(st);
        }
        s.route("GET", REST + "bikeStations/location/(\\d+)/([^/]+)/([^/]+)/([^/]+)", BicycleEndpoints::nearby);
        s.route("GET", REST + "bikeStations/(\\d+)/([^/]+)/(\\d+)/(\\d+)", BicycleEndpoints::search);
        s.route("GET", REST + "bikeStations/(\\d+)/([^/]+)", BicycleEndpoints::station);
        s.route("POST", REST + "bikeStations/(\\d+)", BicycleEndpoints::stations);
        s.route("POST", REST + "bikeFavorites/?", BicycleEndpoints::addFavorite);
        s.route("DELETE", REST + "bikeFavorites/([^/]+)", BicycleEndpoints::removeFavorite);
        s.route("GET", REST + "bikeFavorites/(\\d+)/([^/]+)", BicycleEndpoints::favorites);
    }

    /** Bikes at the station now: moves with the minute, between 0 and the capacity. */
    public static int bikes(String number) {
        Station st = find(number);
        long minute = clock.getAsLong() / 60000L;
        return (int) Math.floorMod(number.hashCode() * 31L + minute * 7L, (long) st.capacity + 1);
    }

    static Station find(String number) {
        for (Station st : STATIONS) {
            if (st.number.equals(number)) {
                return st;
            }
        }
        return null;
    }

    private static JsonObject json(Station st) {
        JsonObject o = new JsonObject();
        o.addProperty("id", st.id());
        o.addProperty("stationNumber", st.number);
        o.addProperty("stationName", st.name);
        o.addProperty("location", st.location);
        o.addProperty("serviceTime", st.serviceTime);
        o.addProperty("contact", st.contact);
        o.addProperty("lastNumber", bikes(st.number));
        o.addProperty("capacity", st.capacity);
        o.addProperty("lat", st.lat);
        o.addProperty("lng", st.lng);
        return o;
    }

    private static List<Station> inArea(int area) {
        List<Station> list = new ArrayList<>();
        for (Station st : STATIONS) {
            if (st.area == area) {
                list.add(st);
            }
        }
        return list;
    }

    private static LocalServer.Response search(LocalServer.Request r) {
        String keyword = r.group(2);
        int offset = Integer.parseInt(r.group(3));
        int size = Integer.parseInt(r.group(4));
        if (size <= 0) {
            return LocalServer.Response.text(400, "每页条数无效");
        }
        List<Station> found = new ArrayList<>();
        for (Station st : inArea(Integer.parseInt(r.group(1)))) {
            if (st.name.contains(keyword) || st.number.contains(keyword)) {
                found.add(st);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(found.size(), offset + size); i++) {
            page.add(json(found.get(i)));
        }
        JsonObject pageParam = new JsonObject();
        pageParam.addProperty("totalNum", found.size());
        JsonObject o = new JsonObject();
        o.add("result", page);
        o.add("pageParam", pageParam);
        return LocalServer.Response.json(o.toString());
    }

    private static LocalServer.Response nearby(LocalServer.Request r) {
        double lng = Double.parseDouble(r.group(2).replace(',', '.'));
        double lat = Double.parseDouble(r.group(3).replace(',', '.'));
        double radius = Double.parseDouble(r.group(4).replace(',', '.'));
        List<Station> found = new ArrayList<>();
        for (Station st : inArea(Integer.parseInt(r.group(1)))) {
            if (LocalServer.distance(lat, lng, st.lat, st.lng) <= radius) {
                found.add(st);
            }
        }
        found.sort(Comparator.comparingDouble(st -> LocalServer.distance(lat, lng, st.lat, st.lng)));
        JsonArray list = new JsonArray();
        found.forEach(st -> list.add(json(st)));
        return LocalServer.Response.json(list.toString());
    }

    private static LocalServer.Response station(LocalServer.Request r) {
        Station st = find(r.group(2));
        if (st == null || st.area != Integer.parseInt(r.group(1))) {
            return LocalServer.Response.text(404, "租赁点不存在");
        }
        return LocalServer.Response.json(json(st).toString());
    }

    private static LocalServer.Response stations(LocalServer.Request r) {
        int area = Integer.parseInt(r.group(1));
        JsonArray list = new JsonArray();
        for (JsonElement number : JsonParser.parseString(r.text()).getAsJsonArray()) {
            Station st = find(number.getAsString());
            if (st != null && st.area == area) {
                list.add(json(st));
            }
        }
        return LocalServer.Response.json(list.toString());
    }

    private static synchronized LocalServer.Response addFavorite(LocalServer.Request r) {
        JsonObject f = JsonParser.parseString(r.text()).getAsJsonObject();
        String userId = f.has("userId") ? f.get("userId").getAsString() : "";
        Station st = f.has("stationNumber") ? find(f.get("stationNumber").getAsString()) : null;
        if (userId.isEmpty()) {
            return LocalServer.Response.text(400, "缺少用户");
        }
        if (st == null || !f.has("area") || st.area != f.get("area").getAsInt()
                || !f.has("bikeStationId") || !st.id().equals(f.get("bikeStationId").getAsString())) {
            return LocalServer.Response.text(400, "租赁点不存在");
        }
        for (JsonObject old : FAVORITES.values()) {
            if (old.get("userId").getAsString().equals(userId) && old.get("stationNumber").getAsString().equals(st.number)) {
                return LocalServer.Response.json(old.toString());
            }
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("id", "fav" + (++favoriteSeq));
        saved.addProperty("userId", userId);
        saved.addProperty("bikeStationId", st.id());
        saved.addProperty("stationNumber", st.number);
        saved.addProperty("area", st.area);
        saved.addProperty("state", "1");
        FAVORITES.put(saved.get("id").getAsString(), saved);
        return LocalServer.Response.json(saved.toString());
    }

    private static synchronized LocalServer.Response removeFavorite(LocalServer.Request r) {
        JsonObject removed = FAVORITES.remove(r.group(1));
        if (removed == null) {
            return LocalServer.Response.text(404, "收藏不存在");
        }
        return LocalServer.Response.json(removed.toString());
    }

    private static synchronized LocalServer.Response favorites(LocalServer.Request r) {
        int area = Integer.parseInt(r.group(1));
        JsonArray list = new JsonArray();
        for (JsonObject f : FAVORITES.values()) {
            if (f.get("userId").getAsString().equals(r.group(2)) && f.get("area").getAsInt() == area) {
                JsonObject withStation = f.deepCopy();
                withStation.add("bikeStation", json(find(f.get("stationNumber").getAsString())));
                list.add(withStation);
            }
        }
        return LocalServer.Response.json(GSON.toJson(list));
    }
}
