/*
 * Serves four GET routes from static station and train tables that register fills from two
 * pipe-separated data files, so register must run before any request is answered. The query route
 * keeps trains that stop at the origin before the destination and reports times, stop numbers and
 * tickets left for each seat. The price route multiplies the kilometre difference between the two
 * numbered stops by each seat's per-km rate, rounded to the nearest half. The stops route lists
 * every stop with its dwell time, and all three accept only a day from today to 60 days ahead.
 */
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
 * Local replacement of the 12306 train service's four calls the app makes: the station list script, remaining
 * tickets between two stations on a day, the prices of one train's seats, and a train's stops. Stations and
 * timetables come from data/train_stations.txt and data/trains.txt; tickets left depend on train, day and seat,
 * prices on the distance travelled.
 */
public final class TrainEndpoints {
    /** Seat: 12306 key of tickets left, key of the price, code in seat_types, price per km. */
    private static final Object[][] SEATS = {{"swz", "A9", '9', 1.5}, {"tz", "P", 'P', 0.9}, {"zy", "M", 'M', 0.75},
            {"ze", "O", 'O', 0.46}, {"gr", "A6", '6', 0.6}, {"rw", "A4", '4', 0.45}, {"yw", "A3", '3', 0.29},
            {"rz", "A2", '2', 0.25}, {"yz", "A1", '1', 0.15}, {"wz", "WZ", 'W', 0.15}, {"qt", "QT", 'Q', 0.2}};
    private static final Map<String, String> STATION_NAMES = new LinkedHashMap<>();
    private static final List<String[]> STATION_ROWS = new ArrayList<>();
    private static final List<Train> TRAINS = new ArrayList<>();

    static final class Train {
        String code;
        String no;
        List<String> seats = new ArrayList<>();
        /** telecode, arrive, depart, km */
        List<String[]> stops = new ArrayList<>();

        int indexOf(String telecode) {
            for (int i = 0; i < stops.size(); i++) {
                if (stops.get(i)[0].equals(telecode)) {
                    return i;
                }
            }
            return -1;
        }

        String seatTypes() {
            StringBuilder sb = new StringBuilder();
            for (Object[] seat : SEATS) {
                if (seats.contains(seat[0])) {
                    sb.append(seat[2]);
                }
            }
            return sb.toString();
        }
    }

    private TrainEndpoints() {
    }

    public static void register(LocalServer s) {
        for (String line : LocalServer.data("train_stations.txt").split("\n")) {
            if (!line.isBlank() && !line.startsWith("#")) {
                String[] f = line.split("\\|");
                STATION_ROWS.add(f);
                STATION_NAMES.put(f[1], f[0]);
            }
        }
        for (String line : LocalServer.data("trains.txt").split("\n")) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            Train t = new Train();
            t.code = f[0];
            t.no = f[1];
            t.seats.addAll(List.of(f[2].split(",")));
            for (String stop : f[3].split(";")) {
                t.stops.add(stop.split(","));
            }
            TRAINS.add(t);
        }
        s.route("GET", "/otn/resources/js/framework/station_name.js", r -> stationScript());
        s.route("GET", "/otn/lcxxcx/query", TrainEndpoints::query);
        s.route("GET", "/otn/leftTicket/queryTicketPrice", TrainEndpoints::price);
        s.route("GET", "/otn/czxx/queryByTrainNo", TrainEndpoints::stops);
    }

    private static LocalServer.Response stationScript() {
        StringBuilder sb = new StringBuilder("var station_names ='");
        for (int i = 0; i < STATION_ROWS.size(); i++) {
            String[] f = STATION_ROWS.get(i);
            sb.append('@').append(f[3]).append('|').append(f[0]).append('|').append(f[1]).append('|').append(f[2])
                    .append('|').append(f[3]).append('|').append(i);
        }
        sb.append("';");
        return new LocalServer.Response(200, "application/javascript;charset=utf-8",
                sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static LocalServer.Response fail(String message) {
        JsonObject data = new JsonObject();
        data.addProperty("flag", false);
        data.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.addProperty("httpstatus", 200);
        o.add("data", data);
        return LocalServer.Response.json(o.toString());
    }

    private static LocalServer.Response bad(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("httpstatus", 400);
        JsonArray messages = new JsonArray();
        messages.add(message);
        o.add("messages", messages);
        return LocalServer.Response.json(o.toString());
    }

    /** null when the text is no sale day: not a date, in the past or more than 60 days ahead. */
    private static LocalDate saleDay(String text) {
        try {
            LocalDate day = LocalDate.parse(text == null ? "" : text);
            LocalDate today = LocalDate.now();
            return day.isBefore(today) || day.isAfter(today.plusDays(60)) ? null : day;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Train train(String no) {
        for (Train t : TRAINS) {
            if (t.no.equals(no)) {
                return t;
            }
        }
        return null;
    }

    /** Tickets left: a number, "有" (plenty) or "无" (none), for the train, day and seat. */
    static String left(Train t, LocalDate day, String seat) {
        // Tickets left come only from a hash of train code, day and seat, so the same request
        // gives the same answer every time and no booking changes it; n runs from -10 to 119, so
        // 11 of the 130 values give "无" and 20 give "有".
        int n = Math.floorMod((t.code + day + seat).hashCode(), 130) - 10;
        return n <= 0 ? "无" : n > 99 ? "有" : String.valueOf(n);
    }

    private static String duration(String from, String to) {
        int minutes = (int) java.time.Duration.between(LocalTime.parse(from), LocalTime.parse(to)).toMinutes();
        return String.format("%02d:%02d", Math.floorMod(minutes, 1440) / 60, Math.floorMod(minutes, 1440) % 60);
    }

    private static LocalServer.Response query(LocalServer.Request r) {
        if (!"ADULT".equals(r.query.get("purpose_codes"))) {
            return bad("purpose_codes");
        }
        LocalDate day = saleDay(r.query.get("queryDate"));
        if (day == null) {
            return fail("查询日期不在预售期内");
        }
        String from = r.query.get("from_station");
        String to = r.query.get("to_station");
        JsonArray datas = new JsonArray();
        for (Train t : TRAINS) {
            int i = t.indexOf(from);
            int j = t.indexOf(to);
            if (i < 0 || j <= i) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("station_train_code", t.code);
            o.addProperty("train_no", t.no);
            o.addProperty("from_station_telecode", from);
            o.addProperty("to_station_telecode", to);
            o.addProperty("from_station_name", STATION_NAMES.get(from));
            o.addProperty("to_station_name", STATION_NAMES.get(to));
            o.addProperty("start_time", t.stops.get(i)[2]);
            o.addProperty("arrive_time", t.stops.get(j)[1]);
            o.addProperty("lishi", duration(t.stops.get(i)[2], t.stops.get(j)[1]));
            o.addProperty("from_station_no", String.format("%02d", i + 1));
            o.addProperty("to_station_no", String.format("%02d", j + 1));
            o.addProperty("seat_types", t.seatTypes());
            for (Object[] seat : SEATS) {
                o.addProperty(seat[0] + "_num", t.seats.contains(seat[0]) ? left(t, day, (String) seat[0]) : "--");
            }
            datas.add(o);
        }
        if (datas.size() == 0) {
            return fail("没有符合条件的车次");
        }
        JsonObject data = new JsonObject();
        data.addProperty("flag", true);
        data.add("datas", datas);
        JsonObject o = new JsonObject();
        o.addProperty("httpstatus", 200);
        o.add("data", data);
        return LocalServer.Response.json(o.toString());
    }

    private static LocalServer.Response price(LocalServer.Request r) {
        Train t = train(r.query.get("train_no"));
        if (t == null || saleDay(r.query.get("train_date")) == null
                || !t.seatTypes().equals(r.query.get("seat_types"))) {
            return bad("参数错误");
        }
        int i;
        int j;
        try {
            i = Integer.parseInt(r.query.get("from_station_no")) - 1;
            j = Integer.parseInt(r.query.get("to_station_no")) - 1;
        } catch (NumberFormatException e) {
            return bad("参数错误");
        }
        if (i < 0 || j <= i || j >= t.stops.size()) {
            return bad("参数错误");
        }
        int km = Integer.parseInt(t.stops.get(j)[3]) - Integer.parseInt(t.stops.get(i)[3]);
        JsonObject data = new JsonObject();
        for (Object[] seat : SEATS) {
            if (t.seats.contains(seat[0])) {
                double price = Math.round(km * (Double) seat[3] * 2) / 2.0;
                data.addProperty((String) seat[1], "¥" + price);
            }
        }
        data.addProperty("train_no", t.no);
        JsonObject o = new JsonObject();
        o.addProperty("httpstatus", 200);
        o.add("data", data);
        return LocalServer.Response.json(o.toString());
    }

    private static LocalServer.Response stops(LocalServer.Request r) {
        Train t = train(r.query.get("train_no"));
        if (t == null || saleDay(r.query.get("depart_date")) == null
                || t.indexOf(r.query.get("from_station_telecode")) < 0 || t.indexOf(r.query.get("to_station_telecode")) < 0) {
            return bad("参数错误");
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < t.stops.size(); i++) {
            String[] stop = t.stops.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("station_no", String.format("%02d", i + 1));
            o.addProperty("station_name", STATION_NAMES.get(stop[0]));
            o.addProperty("arrive_time", stop[1]);
            o.addProperty("start_time", stop[2]);
            boolean passing = i > 0 && i < t.stops.size() - 1;
            o.addProperty("stopover_time", passing ? duration(stop[1], stop[2]).replaceFirst("^00:0?", "") + "分钟" : "----");
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("data", list);
        JsonObject o = new JsonObject();
        o.addProperty("httpstatus", 200);
        o.add("data", data);
        return LocalServer.Response.json(o.toString());
    }
}
