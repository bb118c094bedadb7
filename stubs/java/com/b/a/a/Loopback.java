package com.b.a.a;

/**
 * Part of the stand-in for the obfuscated HTTP client (com.b.a.a): the setting that points every server
 * address at this machine. The system property {@code waybook.loopback} ("127.0.0.1:port") names the local
 * server; a URL whose host is not already a loopback address is sent there instead, path and query kept,
 * over plain http. The fixed addresses in the app's code are never called.
 */
public final class Loopback {
    public static final String PROPERTY = "waybook.loopback";

    private Loopback() {
    }

    public static String map(String url) {
        String target = System.getProperty(PROPERTY);
        if (target == null || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        int hostStart = scheme < 0 ? 0 : scheme + 3;
        int pathStart = url.indexOf('/', hostStart);
        String host = pathStart < 0 ? url.substring(hostStart) : url.substring(hostStart, pathStart);
        String name = host.contains(":") ? host.substring(0, host.lastIndexOf(':')) : host;
        if (name.equals("localhost") || name.startsWith("127.")) {
            return url;
        }
        return "http://" + target + (pathStart < 0 ? "/" : url.substring(pathStart));
    }
}
