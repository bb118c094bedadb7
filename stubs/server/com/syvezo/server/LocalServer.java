package com.syvezo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local replacement of the HTTP servers the app talks to (its own REST backend, the advert server and the
 * train, coach, flight, traffic and place-search services): one HTTP server on a loopback port. Each area
 * registers its endpoints from a class {@code com.syvezo.server.<Name>Endpoints} with a static
 * {@code register(LocalServer)}; they answer from small data files and what the app sent. Starting it sets
 * the setting {@code waybook.loopback} that the app's HTTP client stand-in maps every host to.
 */
public final class LocalServer {
    /** The endpoint groups, started in this order when present. */
    private static final String[] GROUPS = {"Region", "User", "Advert", "Bus", "BusPlan", "Bicycle", "Taxi", "Coach", "Train",
            "Flight", "Traffic", "Place"};

    private static LocalServer instance;

    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    /** What the app sent. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;
        public Matcher match;

        Request(String method, String path, Map<String, String> query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        public String group(int i) {
            return URLDecoder.decode(match.group(i), StandardCharsets.UTF_8);
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }
    }

    public static final class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Response json(int status, String json) {
            return new Response(status, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Response json(String json) {
            return json(200, json);
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    private LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /**
     * Starts the local servers once, registers every endpoint group present and sets waybook.loopback; the
     * setting is JVM-wide, so each call points it at this class loader's server again.
     */
    public static synchronized LocalServer start() {
        if (instance == null) {
            try {
                instance = new LocalServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            for (String group : GROUPS) {
                try {
                    Class.forName("com.syvezo.server." + group + "Endpoints").getMethod("register", LocalServer.class)
                            .invoke(null, instance);
                } catch (ClassNotFoundException absent) {
                    // that area has no local server yet
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(group, e);
                }
            }
        }
        System.setProperty("waybook.loopback", instance.address());
        return instance;
    }

    /** host:port of this server, as the region info hands it to the app. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds an endpoint: method ("GET", "POST", ... or "*") and a regular expression over the whole path. */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), query,
                readAll(exchange.getRequestBody()));
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k, v.isEmpty() ? "" : v.get(0)));
        Response response = Response.text(404, "no such endpoint: " + request.method + " " + request.path);
        for (Route route : routes) {
            Matcher m = route.path.matcher(request.path);
            if ((route.method.equals("*") || route.method.equals(request.method)) && m.matches()) {
                request.match = m;
                try {
                    response = route.handler.handle(request);
                } catch (Exception e) {
                    response = Response.text(500, String.valueOf(e));
                }
                break;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", response.type);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Great-circle distance in metres between two points (degrees). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    /** Reads a data file that lies beside the endpoint classes (stubs/server/com/syvezo/server/data). */
    public static String data(String name) {
        try (InputStream in = LocalServer.class.getResourceAsStream("data/" + name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("data file " + name, e);
        }
    }
}
