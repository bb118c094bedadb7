package com.syvezo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Local replacement of Baidu's place search service (Place API v2, {@code /place/v2/search}): the places of
 * data/places.txt of the asked kind (its category, or a name holding the word) within the radius of the
 * location, nearest first, one page ({@code page_size}, {@code page_num} from 0) with the total count. As the
 * service does, a request without the key {@code ak} gets status 101 and one without a word or a valid
 * location status 2; Baidu's key list can't be had, so the key's value is not checked.
 */
public final class PlaceEndpoints {
    private static final List<String[]> PLACES = new ArrayList<>();

    private PlaceEndpoints() {
    }

    public static void register(LocalServer s) {
        for (String line : LocalServer.data("places.txt").split("\n")) {
            if (!line.isBlank() && !line.startsWith("#")) {
                PLACES.add(line.trim().split("\\|"));
            }
        }
        s.route("GET", "/place/v2/search", PlaceEndpoints::search);
    }

    private static LocalServer.Response status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return LocalServer.Response.json(o.toString());
    }

    private static int number(Map<String, String> query, String name, int otherwise) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static LocalServer.Response search(LocalServer.Request r) {
        Map<String, String> q = r.query;
        if (q.get("ak") == null || q.get("ak").isEmpty()) {
            return status(101, "AK参数不存在");
        }
        String word = q.get("query");
        String[] location = q.getOrDefault("location", "").split(",");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(location[0]);
            lng = Double.parseDouble(location[1]);
        } catch (RuntimeException e) {
            return status(2, "Parameter Invalid");
        }
        if (word == null || word.isEmpty() || location.length != 2) {
            return status(2, "Parameter Invalid");
        }
        int radius = number(q, "radius", 1000);
        int size = Math.min(20, Math.max(1, number(q, "page_size", 10)));
        int page = Math.max(0, number(q, "page_num", 0));

        List<double[]> found = new ArrayList<>();
        for (int i = 0; i < PLACES.size(); i++) {
            String[] p = PLACES.get(i);
            double metres = LocalServer.distance(lat, lng, Double.parseDouble(p[3]), Double.parseDouble(p[4]));
            if ((p[0].equals(word) || p[1].contains(word)) && metres <= radius) {
                found.add(new double[]{i, metres});
            }
        }
        found.sort(Comparator.comparingDouble(f -> f[1]));
        JsonArray results = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
            String[] p = PLACES.get((int) found.get(i)[0]);
            JsonObject place = new JsonObject();
            place.addProperty("name", p[1]);
            place.addProperty("address", p[2]);
            JsonObject point = new JsonObject();
            point.addProperty("lat", Double.parseDouble(p[3]));
            point.addProperty("lng", Double.parseDouble(p[4]));
            place.add("location", point);
            results.add(place);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "ok");
        o.addProperty("total", found.size());
        o.add("results", results);
        return LocalServer.Response.json(o.toString());
    }
}
