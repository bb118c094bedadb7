package com.syvezo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Local replacement of the road-traffic part of the app's regional REST server ("traffic" service,
 * {@code /server-ue2/rest/roadCondition/{area}/{offset}/{pageSize}}): the area's bulletins from
 * data/road_conditions.txt, newest first, one page from the offset, with the total count.
 */
public final class TrafficEndpoints {
    private static final String REST = "/server-ue2/rest/";
    private static final List<String[]> BULLETINS = new ArrayList<>();

    private TrafficEndpoints() {
    }

    public static void register(LocalServer s) {
        for (String line : LocalServer.data("road_conditions.txt").split("\n")) {
            if (!line.isBlank() && !line.startsWith("#")) {
                BULLETINS.add(0, line.split("\\|"));
            }
        }
        s.route("GET", REST + "roadCondition/(\\d+)/(\\d+)/(\\d+)", TrafficEndpoints::page);
    }

    private static LocalServer.Response page(LocalServer.Request r) {
        int offset = Integer.parseInt(r.group(2));
        int size = Integer.parseInt(r.group(3));
        if (size <= 0) {
            return LocalServer.Response.text(400, "每页条数无效");
        }
        List<String[]> area = new ArrayList<>();
        for (String[] b : BULLETINS) {
            if (b[0].equals(r.group(1))) {
                area.add(b);
            }
        }
        JsonArray result = new JsonArray();
        for (int i = offset; i < Math.min(area.size(), offset + size); i++) {
            String[] b = area.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("beginTime", b[1]);
            o.addProperty("recovingTime", b[2]);
            o.addProperty("department", b[3]);
            o.addProperty("title", b[4]);
            result.add(o);
        }
        JsonObject pageParam = new JsonObject();
        pageParam.addProperty("totalNum", area.size());
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.add("pageParam", pageParam);
        return LocalServer.Response.json(o.toString());
    }
}
