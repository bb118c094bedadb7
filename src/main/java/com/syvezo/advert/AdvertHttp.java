/*
 * Builds request URLs for the advert service and sends GET and JSON POST requests through two
 * shared clients. get and postJson use client, while getSync and postJsonSync use syncClient. The
 * static block gives both clients the same timeout, and setToken gives both the same token value.
 * Each PATH constant is appended to the base URL that buildUrl chooses.
 */
package com.syvezo.advert;

import com.b.a.a.at;
import com.b.a.a.h;
import com.syvezo.common.utils.JsonUtils;
import com.syvezo.common.utils.ToastUtils;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;

public class AdvertHttp {

    private static final String DEV_BASE_URL = "http://192.168.12.153:8080/rest/";
    private static final String PROD_BASE_URL = "https://api.transit-info.example/rest/";

    /**
     * In milliseconds, so 10000 is 10 seconds; the same value is applied to both clients.
     */
    public static final int TIMEOUT_MS = 10000;

    private static final String TOKEN_HEADER = "token";

    private static com.b.a.a.b client = new com.b.a.a.b();
    private static  at syncClient;

    static {
        client.b(TIMEOUT_MS);
        syncClient = new at();
        syncClient.b(TIMEOUT_MS);
    }

    /**
     * Passes the token to both clients so that requests through either variant carry the same
     * value.
     */
    public static void setToken(String token) {
        client.a(TOKEN_HEADER, token);
        syncClient.a(TOKEN_HEADER,token);
    }

    public static void get(String url, h handler) {
        client.b(url, handler);
    }

    public static void postJson(String url, Object json, h handler) {
        StringEntity entity;

        // If the encoding is rejected, nothing is sent and the handler is called directly with
        // status -1 and a Throwable.
        try {
            entity = new StringEntity(JsonUtils.toJsonString(json), "UTF-8");
            entity.setContentType("application/json");

            client.a(null, url, entity, "application/json;charset=utf-8",
                    handler);
        } catch (UnsupportedCharsetException e) {
            handler.a(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static void getSync(String url, h handler) {
        syncClient.b(url, handler);
    }

    public static void postJsonSync(String url, Object json, h handler) {
        StringEntity entity;

        try {
            entity = new StringEntity(JsonUtils.toJsonString(json), "UTF-8");
            entity.setContentType("application/json");

            syncClient.a(null, url, entity, "application/json;charset=utf-8",
                    handler);
        } catch (UnsupportedCharsetException e) {
            handler.a(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static String buildUrl(String subUrl) {
        // The DEBUG value is read from the app config class by name and cast to Boolean. When it
        // is true the dev base is used, otherwise the production base.
        Boolean isTest = (Boolean) ToastUtils.getConfigValue("com.syvezo.AppConfig",
                "DEBUG", true);

        if (isTest) {
            return DEV_BASE_URL + subUrl;
        } else {
            return PROD_BASE_URL + subUrl;
        }
    }

    /**
     * Format string with two integer slots, which AdvertApi fills with the area code and the OS
     * type.
     */
    public static String ADS_PATH = "ads/%d/%d/all/all";

    public static String DEVICE_PATH = "device/add";

    public static String VIEWS_PATH = "stat/views";

    public static String CLICKS_PATH = "stat/clicks";

}
