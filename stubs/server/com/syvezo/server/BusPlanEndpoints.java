/*
 * Serves bus route plans, favourites, bulletins, proposals and complaints from memory, once
 * register has loaded the bulletin file and bound each URL pattern to its handler. Favourites,
 * proposals and complaints sit in static collections that share one id counter, and every handler
 * that touches them is synchronized on the class. Transfer plans start from stations within
 * walking reach of each point. They try one line, or two lines joined by a short walk, keep the
 * shortest plan per line sequence, and return at most ten by total distance. A proposal counts as
 * answered, with a generated reply, once the settable clock passes its submit time plus the delay.
 */
package com.syvezo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongSupplier;

/**
 * Local replacement of the route-planning and user part of the app's bus REST server ("bus" service,
 * {@code /server-ue2/rest/}, bus/data/BusApiUrls): transfer plans computed from the city's lines between the
 * stations nearest the two points ({@code bustransfer}); the user's favourite lines ({@code busFavorites}: list,
 * add, deleteMultiple); bulletins from data/bus_bulletins.txt, paged ({@code busAnnouncements}); proposals and the
 * service desk's replies ({@code busProposals}, {@code busProposalReplies}) and complaints ({@code busComplaints}).
 * What the app sends is checked (user, line and stations known, texts given) and kept while the server runs.
 * The desk answers a proposal once it is a minute old by {@link #clock}.
 */
public final class BusPlanEndpoints {
    /** Time the desk answers by; tests may set it. */
    public static LongSupplier clock = System::currentTimeMillis;

    static final long REPLY_DELAY_MS = 60000L;
    private static final String REST = "/server-ue2/rest/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    private static final List<String[]> BULLETINS = new ArrayList<>();
    private static final Map<String, JsonObject> FAVORITES = new LinkedHashMap<>();
    private static final Map<String, JsonObject> PROPOSALS = new LinkedHashMap<>();
    private static final List<JsonObject> COMPLAINTS = new ArrayList<>();
    private static int sequence;

    private BusPlanEndpoints() {
    }

    public static void register(LocalServer s) {
        for (String line : LocalServer.data("bus_bulletins.txt").split("\n")) {
            if (!line.isBlank() && !line.startsWith("#")) {
                BULLETINS.add(line.split("\\|"));
            }
        }
        s.route("GET", REST + "bustransfer/(\\d+)/([^/]+)/([^/]+)/([^/]+)/([^/]+)/p", BusPlanEndpoints::transfers);
        s.route("GET", REST + "busFavorites/(\\d+)/([^/]+)", BusPlanEndpoints::favorites);
        s.route("POST", REST + "busFavorites/?", BusPlanEndpoints::addFavorite);
        s.route("POST", REST + "busFavorites/deleteMultiple", BusPlanEndpoints::deleteFavorites);
        s.route("GET", REST + "busAnnouncements/(\\d+)/([^/]*)/(\\d+)/(\\d+)", BusPlanEndpoints::bulletins);
        s.route("GET", REST + "busProposals/(\\d+)/([^/]+)", BusPlanEndpoints::proposals);
        s.route("POST", REST + "busProposals", BusPlanEndpoints::addProposal);
        s.route("GET", REST + "busProposalReplies/([^/]+)", BusPlanEndpoints::replies);
        s.route("POST", REST + "busComplaints", BusPlanEndpoints::addComplaint);
    }

    /** The complaints received so far. */
    public static synchronized List<JsonObject> complaints() {
        return new ArrayList<>(COMPLAINTS);
    }

    private static String now() {
        return time(clock.getAsLong());
    }

    private static String time(long millis) {
        return TIME.format(OffsetDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.ofHours(8)));
    }

    private static LocalServer.Response error(int status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return LocalServer.Response.json(status, body.toString());
    }

    private static LocalServer.Response missing(String what) {
        return error(422, 20117, what + "为空");
    }

    private static JsonObject body(LocalServer.Request r) {
        JsonElement e = JsonParser.parseString(r.text());
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isBlank() ? null : e.getAsString();
    }

    private static double number(String text) {
        // the app formats coordinates with the default locale
        return Double.parseDouble(text.replace(',', '.'));
    }

    // ---- 换乘 ----

    private static LocalServer.Response transfers(LocalServer.Request r) {
        int area = Integer.parseInt(r.group(1));
        double startLng = number(r.group(2));
        double startLat = number(r.group(3));
        double endLng = number(r.group(4));
        double endLat = number(r.group(5));
        JsonArray answer = new JsonArray();
        for (Route route : plan(Lines.inArea(area), startLat, startLng, endLat, endLng)) {
            answer.add(route.json());
        }
        return LocalServer.Response.json(answer.toString());
    }

    // ---- 收藏 ----

    private static synchronized LocalServer.Response favorites(LocalServer.Request r) {
        int area = Integer.parseInt(r.group(1));
        String userId = r.group(2);
        JsonArray list = new JsonArray();
        for (JsonObject favorite : FAVORITES.values()) {
            if (favorite.get("area").getAsInt() == area && userId.equals(str(favorite, "userId"))) {
                list.add(favorite);
            }
        }
        return LocalServer.Response.json(list.toString());
    }

    private static synchronized LocalServer.Response addFavorite(LocalServer.Request r) {
        JsonObject req = body(r);
        String userId = str(req, "userId");
        String tag = str(req, "favoriteTag");
        String lineId = str(req, "buslineId");
        if (userId == null) {
            return missing("用户");
        }
        if (tag == null) {
            return missing("收藏名称");
        }
        if (lineId == null || str(req, "area") == null) {
            return missing("线路");
        }
        Lines.Line line = Lines.find(req.get("area").getAsInt(), lineId);
        if (line == null) {
            return error(422, 20115, "未找到符合条件的记录");
        }
        int on = line.indexOf(str(req, "getOnStationId"));
        int off = line.indexOf(str(req, "getOffStationId"));
        if (on < 0 || off < 0 || on >= off) {
            return error(422, 20121, "上下车站点无效");
        }
        JsonObject favorite = new JsonObject();
        favorite.addProperty("id", String.valueOf(++sequence));
        favorite.addProperty("activeTimes", 0);
        favorite.add("area", req.get("area"));
        favorite.addProperty("userId", userId);
        favorite.addProperty("buslineId", lineId);
        favorite.addProperty("favoriteTag", tag);
        favorite.addProperty("getOnStationId", str(req, "getOnStationId"));
        favorite.addProperty("getOffStationId", str(req, "getOffStationId"));
        favorite.addProperty("updateTime", now());
        favorite.addProperty("state", "1");
        FAVORITES.put(favorite.get("id").getAsString(), favorite);
        return LocalServer.Response.json(favorite.toString());
    }

    private static synchronized LocalServer.Response deleteFavorites(LocalServer.Request r) {
        JsonElement ids = body(r).get("ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) {
            return missing("收藏");
        }
        JsonArray deleted = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject favorite = FAVORITES.remove(id.getAsString());
            if (favorite != null) {
                deleted.add(favorite);
            }
        }
        if (deleted.isEmpty()) {
            return error(422, 20115, "未找到符合条件的记录");
        }
        return LocalServer.Response.json(deleted.toString());
    }

    // ---- 公告 ----

    private static LocalServer.Response bulletins(LocalServer.Request r) {
        String area = r.group(1);
        int start = Integer.parseInt(r.group(3));
        int size = Integer.parseInt(r.group(4));
        if (size <= 0) {
            return error(422, 20117, "每页条数无效");
        }
        List<String[]> found = new ArrayList<>();
        for (String[] b : BULLETINS) {
            if (b[0].equals(area)) {
                found.add(b);
            }
        }
        // 新发布的在前
        found.sort(Comparator.comparing((String[] b) -> b[1]).reversed());
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + size); i++) {
            String[] b = found.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", area + "-" + b[1].substring(0, 10));
            o.addProperty("publishTime", b[1]);
            o.addProperty("publisher", b[2] + " " + b[1].substring(0, 10));
            o.addProperty("title", b[3]);
            o.addProperty("content", b[4]);
            page.add(o);
        }
        JsonObject pageParam = new JsonObject();
        pageParam.addProperty("totalNum", found.size());
        JsonObject o = new JsonObject();
        o.add("result", page);
        o.add("pageParam", pageParam);
        return LocalServer.Response.json(o.toString());
    }

    // ---- 建议与投诉 ----

    /** The proposal as the app sees it: answered ("2") once the desk has replied. */
    private static JsonObject view(JsonObject proposal) {
        JsonObject copy = proposal.deepCopy();
        copy.remove("reply");
        if (clock.getAsLong() - proposal.get("submitted").getAsLong() >= REPLY_DELAY_MS) {
            copy.addProperty("state", "2");
        }
        copy.remove("submitted");
        return copy;
    }

    private static synchronized LocalServer.Response proposals(LocalServer.Request r) {
        int area = Integer.parseInt(r.group(1));
        String userId = r.group(2);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : PROPOSALS.values()) {
            if (p.get("area").getAsInt() == area && userId.equals(str(p, "userId"))) {
                mine.add(0, view(p));
            }
        }
        JsonArray list = new JsonArray();
        mine.forEach(list::add);
        return LocalServer.Response.json(list.toString());
    }

    private static synchronized LocalServer.Response addProposal(LocalServer.Request r) {
        JsonObject req = body(r);
        if (str(req, "userId") == null || str(req, "area") == null) {
            return missing("用户");
        }
        if (str(req, "title") == null || str(req, "content") == null) {
            return missing("标题或内容");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(++sequence));
        p.addProperty("userId", str(req, "userId"));
        p.add("area", req.get("area"));
        p.addProperty("title", str(req, "title"));
        p.addProperty("content", str(req, "content"));
        p.addProperty("state", "1");
        p.addProperty("updateTime", now());
        p.addProperty("submitted", clock.getAsLong());
        PROPOSALS.put(p.get("id").getAsString(), p);
        return LocalServer.Response.json(view(p).toString());
    }

    private static synchronized LocalServer.Response replies(LocalServer.Request r) {
        JsonObject p = PROPOSALS.get(r.group(1));
        if (p == null) {
            return error(422, 20115, "未找到符合条件的记录");
        }
        JsonArray list = new JsonArray();
        long answeredAt = p.get("submitted").getAsLong() + REPLY_DELAY_MS;
        if (clock.getAsLong() >= answeredAt) {
            String text = p.get("title").getAsString() + " " + p.get("content").getAsString();
            String lines = Lines.namesIn(p.get("area").getAsInt(), text);
            JsonObject reply = new JsonObject();
            reply.addProperty("id", p.get("id").getAsString() + "-1");
            reply.addProperty("proposalId", p.get("id").getAsString());
            reply.addProperty("replyPersonName", "公交服务热线");
            reply.addProperty("content", "您好，您提出的“" + p.get("title").getAsString() + "”已收到，"
                    + (lines.isEmpty() ? "我们将转交相关部门研究处理。" : "已转交" + lines + "所属车队研究处理。")
                    + "感谢您对公交工作的支持！");
            reply.addProperty("updateTime", time(answeredAt));
            list.add(reply);
        }
        return LocalServer.Response.json(list.toString());
    }

    private static synchronized LocalServer.Response addComplaint(LocalServer.Request r) {
        JsonObject req = body(r);
        if (str(req, "content") == null) {
            return missing("投诉内容");
        }
        if (str(req, "buslineId") == null || str(req, "area") == null
                || Lines.find(req.get("area").getAsInt(), str(req, "buslineId")) == null) {
            return error(422, 20115, "未找到符合条件的记录");
        }
        JsonObject c = req.deepCopy();
        c.addProperty("id", String.valueOf(++sequence));
        c.addProperty("updateTime", now());
        COMPLAINTS.add(c);
        return LocalServer.Response.json(c.toString());
    }

    // ---- 换乘方案的计算 ----

    /** Walking reach to a station from a point (m); beyond it the nearest station within FAR is taken. */
    static final double NEAR = 1000;
    static final double FAR = 3000;
    /** Longest walk between two stations to change lines (m). */
    static final double CHANGE = 300;
    static final int MAX_PLANS = 10;
    // bus/model/BusTransferSegmentType
    static final int FIRST = 0;
    static final int DIRECT_LAST = 3;
    static final int INDIRECT_LAST = 4;

    /** A ride on one line from stop index on to stop index off (0-based, on before off). */
    static final class Segment {
        final Lines.Line line;
        final int on;
        final int off;
        final int type;

        Segment(Lines.Line line, int on, int off, int type) {
            this.line = line;
            this.on = on;
            this.off = off;
            this.type = type;
        }

        double distance() {
            double metres = 0;
            for (int i = on; i < off; i++) {
                metres += BusPlanEndpoints.distance(line.stops.get(i), line.stops.get(i + 1));
            }
            return metres;
        }
    }

    /** A plan: walk to the first stop, the rides with walks between them, walk from the last stop. */
    static final class Route {
        final Segment[] segments;
        final double walk;
        final double total;

        Route(double walk, Segment... segments) {
            this.segments = segments;
            this.walk = walk;
            double ride = 0;
            for (Segment segment : segments) {
                ride += segment.distance();
            }
            this.total = walk + ride;
        }

        String key() {
            StringBuilder key = new StringBuilder();
            for (Segment segment : segments) {
                key.append(segment.line.id).append('>');
            }
            return key.toString();
        }

        JsonObject json() {
            JsonArray list = new JsonArray();
            int stations = 0;
            for (Segment segment : segments) {
                JsonObject o = new JsonObject();
                o.add("busLine", segment.line.json);
                o.addProperty("onIndex", segment.on + 1);
                o.addProperty("offIndex", segment.off + 1);
                o.addProperty("segmentType", segment.type);
                list.add(o);
                stations += segment.off - segment.on;
            }
            JsonObject o = new JsonObject();
            o.add("segments", list);
            o.addProperty("totalDistance", Math.round(total));
            o.addProperty("walkDistance", Math.round(walk));
            o.addProperty("tranferCount", segments.length - 1);
            o.addProperty("stationCount", stations);
            return o;
        }
    }

    /**
     * Plans from the start to the end point: one line, or two lines with a change between stops at most CHANGE
     * apart (not to reach a stop the first line goes on to), from a station near the start to one near the end; the
     * shortest plan per line (pair), shortest first.
     */
    static List<Route> plan(List<Lines.Line> lines, double startLat, double startLng, double endLat, double endLng) {
        Map<String, Double> from = near(lines, startLat, startLng);
        Map<String, Double> to = near(lines, endLat, endLng);
        Map<String, Route> best = new LinkedHashMap<>();
        for (Lines.Line a : lines) {
            for (int on = 0; on < a.stops.size(); on++) {
                Double walkIn = from.get(a.stops.get(on).id);
                if (walkIn == null) {
                    continue;
                }
                for (int off = on + 1; off < a.stops.size(); off++) {
                    Double walkOut = to.get(a.stops.get(off).id);
                    if (walkOut != null) {
                        keep(best, new Route(walkIn + walkOut, new Segment(a, on, off, FIRST)));
                    }
                    for (Lines.Line b : lines) {
                        if (b.name.equals(a.name)) {
                            continue;
                        }
                        for (int on2 = 0; on2 < b.stops.size(); on2++) {
                            double change = distance(a.stops.get(off), b.stops.get(on2));
                            if (change > CHANGE) {
                                continue;
                            }
                            int type = a.stops.get(off).name.equals(b.stops.get(on2).name) ? DIRECT_LAST : INDIRECT_LAST;
                            for (int off2 = on2 + 1; off2 < b.stops.size(); off2++) {
                                Double walkOut2 = to.get(b.stops.get(off2).id);
                                // no change to another line for stops the first line goes on to
                                if (walkOut2 != null && a.indexOf(b.stops.get(off2).id) <= off) {
                                    keep(best, new Route(walkIn + change + walkOut2, new Segment(a, on, off, FIRST),
                                            new Segment(b, on2, off2, type)));
                                }
                            }
                        }
                    }
                }
            }
        }
        List<Route> routes = new ArrayList<>(best.values());
        routes.sort(Comparator.comparingDouble((Route route) -> route.total));
        return routes.subList(0, Math.min(MAX_PLANS, routes.size()));
    }

    private static void keep(Map<String, Route> best, Route route) {
        Route kept = best.get(route.key());
        if (kept == null || route.total < kept.total) {
            best.put(route.key(), route);
        }
    }

    /** The stations (ids) within NEAR of a point with their walking distance, else the nearest one within FAR. */
    private static Map<String, Double> near(List<Lines.Line> lines, double lat, double lng) {
        Map<String, Double> stops = new LinkedHashMap<>();
        Lines.Stop nearest = null;
        double nearestDistance = FAR;
        for (Lines.Line line : lines) {
            for (Lines.Stop stop : line.stops) {
                double d = LocalServer.distance(lat, lng, stop.lat, stop.lng);
                if (d <= NEAR) {
                    stops.put(stop.id, d);
                }
                if (d <= nearestDistance) {
                    nearest = stop;
                    nearestDistance = d;
                }
            }
        }
        if (stops.isEmpty() && nearest != null) {
            stops.put(nearest.id, nearestDistance);
        }
        return stops;
    }

    static double distance(Lines.Stop a, Lines.Stop b) {
        return LocalServer.distance(a.lat, a.lng, b.lat, b.lng);
    }

    /** The city's lines, as the bus line endpoints (BusEndpoints) serve them. */
    static final class Lines {
        static final class Stop {
            String id;
            String name;
            double lat;
            double lng;
        }

        static final class Line {
            int area;
            String id;
            String name;
            final List<Stop> stops = new ArrayList<>();
            /** The line as the app's BusLine. */
            JsonObject json;

            int indexOf(String stationId) {
                for (int i = 0; i < stops.size(); i++) {
                    if (stops.get(i).id.equals(stationId)) {
                        return i;
                    }
                }
                return -1;
            }
        }

        private static List<Line> all;

        static synchronized List<Line> all() {
            if (all == null) {
                all = load();
            }
            return all;
        }

        static List<Line> inArea(int area) {
            List<Line> found = new ArrayList<>();
            for (Line line : all()) {
                if (line.area == area) {
                    found.add(line);
                }
            }
            return found;
        }

        static Line find(int area, String id) {
            for (Line line : inArea(area)) {
                if (line.id.equals(id)) {
                    return line;
                }
            }
            return null;
        }

        /** The names of the area's lines that a text mentions ("K7路" also as "K7"), joined by "、". */
        static String namesIn(int area, String text) {
            List<String> names = new ArrayList<>();
            for (Line line : inArea(area)) {
                String shortName = line.name.endsWith("路") ? line.name.substring(0, line.name.length() - 1) : line.name;
                if (text.contains(shortName) && !names.contains(line.name)) {
                    names.add(line.name);
                }
            }
            return String.join("、", names);
        }

        private static List<Line> load() {
            List<Line> lines = new ArrayList<>();
            for (String id : BusEndpoints.lineIds()) {
                Line line = new Line();
                line.json = BusEndpoints.line(id);
                line.id = id;
                line.area = line.json.get("area").getAsInt();
                line.name = line.json.get("lineName").getAsString();
                for (JsonElement e : line.json.getAsJsonArray("stations")) {
                    JsonObject o = e.getAsJsonObject();
                    Stop stop = new Stop();
                    stop.id = o.get("id").getAsString();
                    stop.name = o.get("stationName").getAsString();
                    stop.lat = o.get("lat").getAsDouble();
                    stop.lng = o.get("lng").getAsDouble();
                    line.stops.add(stop);
                }
                lines.add(line);
            }
            return lines;
        }
    }
}
