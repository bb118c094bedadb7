package com.syvezo.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Local replacement of the advert server (base .../rest/, advert/AdvertHttp and AdvertApi): the adverts of an area
 * (GET ads/{areaCode}/{os}/all/all) from data/adverts.json, their images (GET files/{fileId}, a PNG in the advert's
 * colour), the device report (POST device/add) and the browse and click statistics (POST stat/views, stat/clicks),
 * which it keeps as sent ({@link #devices}, {@link #views}, {@link #clicks}). The statistics posts must carry in their
 * header "token" a token that the token service (RegionEndpoints: .../rest/timestamp, .../rest/token) issued; the
 * advert list and the device report are sent at the start, before any token can be there, and need none.
 */
public final class AdvertEndpoints {
    private static final String BASE = "/rest/";
    /** OSType: iOS, Android, WP. */
    private static final Set<Integer> OS_TYPES = Set.of(1, 2, 3);

    private static final List<JSONObject> devices = Collections.synchronizedList(new ArrayList<>());
    private static final List<JSONObject> views = Collections.synchronizedList(new ArrayList<>());
    private static final List<JSONObject> clicks = Collections.synchronizedList(new ArrayList<>());

    private AdvertEndpoints() {
    }

    public static void register(LocalServer s) throws JSONException {
        JSONArray adverts = new JSONArray(LocalServer.data("adverts.json"));
        s.route("GET", BASE + "ads/(\\d+)/(\\d+)/all/all", r -> ads(s, adverts, r));
        s.route("GET", BASE + "files/([\\w-]+)", r -> file(adverts, r.group(1)));
        s.route("POST", BASE + "device/add", r -> device(new JSONObject(r.text())));
        s.route("POST", BASE + "stat/views", r -> checked(r, () -> stat(adverts, new JSONObject(r.text()), "durations", views)));
        s.route("POST", BASE + "stat/clicks", r -> checked(r, () -> stat(adverts, new JSONObject(r.text()), "nums", clicks)));
    }

    /** The device reports received, as sent. */
    public static List<JSONObject> devices() {
        return devices;
    }

    /** The browse statistics received, as sent. */
    public static List<JSONObject> views() {
        return views;
    }

    /** The click statistics received, as sent. */
    public static List<JSONObject> clicks() {
        return clicks;
    }

    private interface Answer {
        LocalServer.Response get() throws Exception;
    }

    private static LocalServer.Response checked(LocalServer.Request r, Answer answer) throws Exception {
        if (!RegionEndpoints.isValidToken(r.header("token"))) {
            return LocalServer.Response.json(401, new JSONObject().put("code", 401).toString());
        }
        return answer.get();
    }

    private static LocalServer.Response ads(LocalServer s, JSONArray adverts, LocalServer.Request r) throws JSONException {
        int area = Integer.parseInt(r.group(1));
        if (!OS_TYPES.contains(Integer.parseInt(r.group(2)))) {
            return LocalServer.Response.text(400, "unknown os");
        }
        JSONArray answer = new JSONArray();
        for (int i = 0; i < adverts.length(); i++) {
            JSONObject ad = adverts.getJSONObject(i);
            JSONArray areas = ad.getJSONArray("areas");
            for (int j = 0; j < areas.length(); j++) {
                if (areas.getInt(j) == area) {
                    String fileId = ad.getString("id");
                    answer.put(new JSONObject().put("id", ad.getString("id")).put("name", ad.getString("name"))
                            .put("position", ad.getString("position")).put("type", "image").put("showType", 1)
                            .put("showTime", 5).put("fileId", fileId)
                            .put("fileUrl", "http://" + s.address() + BASE + "files/" + fileId)
                            .put("tarUrl", ad.getString("tarUrl")));
                    break;
                }
            }
        }
        return LocalServer.Response.json(answer.toString());
    }

    private static LocalServer.Response file(JSONArray adverts, String fileId) throws JSONException, IOException {
        for (int i = 0; i < adverts.length(); i++) {
            JSONObject ad = adverts.getJSONObject(i);
            if (ad.getString("id").equals(fileId)) {
                BufferedImage image = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(Color.decode(ad.getString("color")));
                g.fillRect(0, 0, 96, 40);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                return new LocalServer.Response(200, "image/png", png.toByteArray());
            }
        }
        return LocalServer.Response.text(404, "no such file");
    }

    private static LocalServer.Response device(JSONObject device) throws JSONException {
        if (device.optString("udid").isEmpty() || !OS_TYPES.contains(device.optInt("os"))) {
            return LocalServer.Response.text(400, "udid and os required");
        }
        devices.add(device);
        return LocalServer.Response.text(200, "ok");
    }

    /** A statistic: udid and the lists ads, statTimes and (durations|nums), one entry per known advert. */
    private static LocalServer.Response stat(JSONArray adverts, JSONObject stat, String values, List<JSONObject> store)
            throws JSONException {
        JSONArray ads = stat.optJSONArray("ads");
        JSONArray times = stat.optJSONArray("statTimes");
        JSONArray counts = stat.optJSONArray(values);
        if (stat.optString("udid").isEmpty() || ads == null || times == null || counts == null
                || ads.length() == 0 || times.length() != ads.length() || counts.length() != ads.length()) {
            return LocalServer.Response.text(400, "udid, ads, statTimes and " + values + " required, one each");
        }
        for (int i = 0; i < ads.length(); i++) {
            if (!known(adverts, ads.getString(i))) {
                return LocalServer.Response.text(400, "unknown advert " + ads.getString(i));
            }
        }
        store.add(stat);
        return LocalServer.Response.text(200, "ok");
    }

    private static boolean known(JSONArray adverts, String id) throws JSONException {
        for (int i = 0; i < adverts.length(); i++) {
            if (adverts.getJSONObject(i).getString("id").equals(id)) {
                return true;
            }
        }
        return false;
    }
}
