package com.syvezo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Local replacement of the coach part of the app's regional REST server ("coach" service,
 * {@code /server-ue2/rest/coach/...}): stations found by a word of their name, and the buses between two stations
 * on a day, ten a page, from the stations and routes in data/coach.txt; seats left depend on bus and day. Days
 * before today or more than ten days ahead sell nothing; a page past the last is {@code null}.
 */
public final class CoachEndpoints {
    private static final String REST = "/server-ue2/rest/";
    private static final int PAGE_SIZE = 10;
    private static final Map<String, String> STATIONS = new LinkedHashMap<>();
    private static final List<String[]> ROUTES = new ArrayList<>();

    private CoachEndpoints() {
    }

    public static void register(LocalServer s) {
        for (String line : LocalServer.data("coach.txt").split("\n")) {
            String[] f = line.split("\\|");
            if (f[0].equals("S")) {
                STATIONS.put(f[1], f[2]);
            } else if (f[0].equals("R")) {
                ROUTES.add(f);
            }
        }
        s.route("GET", REST + "coach/tickets/([^/]+)/([^/]+)/([^/]+)/(\\d+)", CoachEndpoints::tickets);
        s.route("GET", REST + "coach/([^/]+)", CoachEndpoints::stations);
    }

    private static LocalServer.Response stations(LocalServer.Request r) {
        String keyword = r.group(1).trim();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : STATIONS.entrySet()) {
            if (!keyword.isEmpty() && e.getValue().contains(keyword)) {
                JsonObject o = new JsonObject();
                o.addProperty("stationId", e.getKey());
                o.addProperty("stationName", e.getValue());
                list.add(o);
            }
        }
        return LocalServer.Response.json(list.toString());
    }

    private static LocalServer.Response tickets(LocalServer.Request r) {
        String from = r.group(1);
        String to = r.group(2);
        LocalDate day;
        try {
            day = LocalDate.parse(r.group(3));
        } catch (DateTimeParseException e) {
            return LocalServer.Response.text(400, "日期格式错误");
        }
        if (!STATIONS.containsKey(from) || !STATIONS.containsKey(to)) {
            return LocalServer.Response.text(404, "车站不存在");
        }
        List<JsonObject> buses = new ArrayList<>();
        boolean onSale = !day.isBefore(LocalDate.now()) && !day.isAfter(LocalDate.now().plusDays(10));
        for (String[] route : ROUTES) {
            if (!onSale || !route[1].equals(from) || !route[2].equals(to)) {
                continue;
            }
            int seats = Integer.parseInt(route[7]);
            double price = Double.parseDouble(route[6]);
            for (LocalTime t = LocalTime.parse(route[3]); !t.isAfter(LocalTime.parse(route[4]));
                    t = t.plusMinutes(Integer.parseInt(route[5]))) {
                String busId = "K" + from.substring(4) + t.toString().replace(":", "");
                // Seats left are not tracked from sales here. They come from the hash of the bus
                // id and the day, taken modulo seats + 1, so the value lies between 0 and seats.
                // It is the same on every request for that bus and day, whereas a real ticket
                // service would lower the count as tickets sell.
                int left = Math.floorMod((busId + day).hashCode(), seats + 1);
                JsonObject o = new JsonObject();
                o.addProperty("busId", busId);
                o.addProperty("sellStationId", from);
                o.addProperty("sellStationName", STATIONS.get(from));
                o.addProperty("stationId", to);
                o.addProperty("stationName", STATIONS.get(to));
                o.addProperty("vehicleTypeName", route[8]);
                o.addProperty("busTypeName", "普通");
                o.addProperty("busDate", day.toString());
                o.addProperty("busStartTime", t.toString());
                o.addProperty("fullPrice", price);
                o.addProperty("halfPrice", price / 2);
                o.addProperty("routeName", route[10]);
                o.addProperty("mileage", route[9]);
                o.addProperty("totalSeat", seats);
                o.addProperty("remainTicket", left);
                o.addProperty("saleSeatQuantity", left);
                buses.add(o);
            }
        }
        int page = Integer.parseInt(r.group(4));
        if (page * PAGE_SIZE >= buses.size()) {
            return LocalServer.Response.json("null");
        }
        JsonArray list = new JsonArray();
        buses.subList(page * PAGE_SIZE, Math.min(buses.size(), (page + 1) * PAGE_SIZE)).forEach(list::add);
        return LocalServer.Response.json(list.toString());
    }
}
