package com.syvezo.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Local replacement of the app's region/config server and of the token service that the region servers and the
 * advert server offer (paths .../rest/timestamp and .../rest/token). Region info comes from data/regions.json:
 * every service a city offers is given this server's own address (taxi's UDP address is the port the taxi
 * server sets in the system property waybook.taxi.udp, when set). A token is issued for a known app id whose
 * request carries a fresh server timestamp signed as the app's native "auth" library signs it (64-bit FNV-1a of
 * "appId:timestamp", 16 hex digits); the tokens issued are checked by {@link #isValidToken}.
 */
public final class RegionEndpoints {
    /** App ids the server knows (the manifest's SYVEZO_APPID). */
    private static final Set<String> APP_IDS = Set.of("waybook-android");
    /** How old a signed timestamp may be. */
    private static final long MAX_AGE_MS = 5 * 60 * 1000;
    /** Token lifetime, seconds. */
    private static final long EXPIRES = 3600;

    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private RegionEndpoints() {
    }

    public static void register(LocalServer s) throws JSONException {
        JSONObject regions = new JSONObject(LocalServer.data("regions.json"));
        s.route("GET", "/server-ue2/rest/regions/(\\d+)/server", r -> region(s, regions, r.group(1)));
        s.route("GET", "(/server-ue2)?/rest/timestamp",
                r -> LocalServer.Response.json(new JSONObject().put("timestamp", System.currentTimeMillis()).toString()));
        s.route("POST", "(/server-ue2)?/rest/token", r -> token(new JSONObject(r.text())));
    }

    /** Whether a request's token header holds a token this server issued. */
    public static boolean isValidToken(String token) {
        return token != null && tokens.contains(token);
    }

    private static LocalServer.Response region(LocalServer s, JSONObject regions, String areaCode) throws JSONException {
        JSONObject city = regions.optJSONObject(areaCode);
        if (city == null) {
            return error(404, 20115);
        }
        JSONObject functions = new JSONObject();
        JSONObject offered = city.getJSONObject("functions");
        for (Iterator<String> it = offered.keys(); it.hasNext();) {
            String service = it.next();
            JSONObject function = new JSONObject(offered.getJSONObject(service).toString());
            function.put("httpAddr", s.address());
            function.put("udpAddr", s.address());
            String taxiUdp = System.getProperty("waybook.taxi.udp");
            if (service.equals("taxi") && taxiUdp != null) {
                function.put("udpAddr", taxiUdp.contains(":") ? taxiUdp : "127.0.0.1:" + taxiUdp);
            }
            functions.put(service, function);
        }
        return LocalServer.Response.json(new JSONObject()
                .put("name", city.getString("name"))
                .put("httpAddr", s.address())
                .put("functions", functions.toString())
                .put("useToken", city.getBoolean("useToken")).toString());
    }

    private static LocalServer.Response token(JSONObject request) throws JSONException {
        String appId = request.optString("appId");
        long timestamp = request.optLong("timestamp");
        long age = System.currentTimeMillis() - timestamp;
        if (!APP_IDS.contains(appId) || age < 0 || age > MAX_AGE_MS
                || !sign(appId, timestamp).equals(request.optString("sign"))) {
            return error(401, 401);
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return LocalServer.Response.json(new JSONObject().put("token", token).put("expires", EXPIRES).toString());
    }

    /** The sign of stubs/native/auth.c: 64-bit FNV-1a of "appId:timestamp" as 16 lower-case hex digits. */
    static String sign(String appId, long timestamp) {
        long h = 0xcbf29ce484222325L;
        for (byte b : (appId + ":" + timestamp).getBytes(StandardCharsets.UTF_8)) {
            h ^= b & 0xff;
            h *= 0x100000001b3L;
        }
        return String.format("%016x", h);
    }

    private static LocalServer.Response error(int status, int code) throws JSONException {
        return LocalServer.Response.json(status, new JSONObject().put("code", code).toString());
    }
}
