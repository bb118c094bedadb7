/*
 * Sends JSON and file requests to the REST server through two shared static clients, both created
 * once when the class loads. Each verb method turns its data into a UTF-8 JSON entity where needed
 * and lets the handler choose the client via getAsyncClientBy. The getSync and postSync methods
 * always use the secondary client. setSessionId and setToken write the same value into both
 * clients, so it reaches whichever client serves a request. buildUrl picks the debug or release
 * host and path from the app's DEBUG config.
 */
package com.syvezo.user.rest;

import com.b.a.a.am;
import com.b.a.a.at;
import com.b.a.a.b;
import com.b.a.a.h;
import com.syvezo.common.utils.JsonUtils;
import com.syvezo.common.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;

public class RestClient {

    public static final int       MODE_PRIMARY       = 0;

    public static final int       MODE_SECONDARY     = 1;

    public static final String    HOST               = "www.transit.example";

    public static final String    HOST_DOMAIN        = "www.transit.example";

    public static final String    DEBUG_HOST         = "10.40.250.123:8080";

    /**
     * Passed as the only argument when each client is set up.
     */
    public static final int       TIMEOUT_MILLIS     = 10000;

    private static final String   HTTP_PREFIX        = "http://";

    private static final String   API_PATH           = "/server-ue2/rest/";

    private static final String   API_PATH_DEBUG     = "/server-ue/rest/";

    private static final String   SESSION_ID_KEY     = "session-id";

    private static final String   TOKEN_KEY          = "token";

    /**
     * Served when the handler's flag is false.
     */
    private static b       asyncClient;

    private static at asyncSecondaryClient;

    static {
        // Runs once, before any static method, so every method can rely on both clients being
        // non-null.
        initAsyncClient();
        initAsyncSecondaryClient();
    }

    private static void initAsyncClient() {
        asyncClient = new b();
        asyncClient.b(TIMEOUT_MILLIS);

        // Both clients are given the default SSLSocketFactory of the Apache HTTP library.
        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        asyncClient.a(sf);
    }

    private static void initAsyncSecondaryClient() {
        asyncSecondaryClient = new at();
        asyncSecondaryClient.b(TIMEOUT_MILLIS);

        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        asyncSecondaryClient.a(sf);
    }

    // the handler's synchronous flag selects the secondary client
    private static b getAsyncClientBy(boolean sync) {
        return sync ? asyncSecondaryClient : asyncClient;
    }

    public static void setSessionId(String sessionId) {
        // Each value is written to both clients, so later requests carry the same session id
        // whichever client sends them.
        asyncClient.a(SESSION_ID_KEY, sessionId);
        asyncSecondaryClient.a(SESSION_ID_KEY, sessionId);
    }

    public static void setToken(String token) {
        // Same as setSessionId, for the "token" key.
        asyncClient.a(TOKEN_KEY, token);
        asyncSecondaryClient.a(TOKEN_KEY, token);
    }

    public static void get(String url, h handler) {
        b client = getAsyncClientBy(handler.c());
        client.b(url, handler);
    }

    public static void post(String url, Object data, h handler) {
        try {
            // The data is turned into a JSON string and encoded as UTF-8. The JSON content type is
            // set on the entity and also passed to the client call.
            StringEntity entity = new StringEntity(JsonUtils.toJsonString(data), "UTF-8");
            entity.setContentType("application/json");
            b client = getAsyncClientBy(handler.c());
            client.a(null, url, entity, "application/json;charset=utf-8", handler);
        } catch (UnsupportedCharsetException e) {
            // No request is sent. Instead, the handler is called with -1, two nulls and a
            // Throwable that names the cause, so the caller sees a failure.
            handler.a(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static void put(String url, Object data, h handler) {
        try {
            // Same steps as post, except the client's b method is called instead of a.
            StringEntity entity = new StringEntity(JsonUtils.toJsonString(data), "UTF-8");
            entity.setContentType("application/json");
            b client = getAsyncClientBy(handler.c());
            client.b(null, url, entity, "application/json;charset=utf-8", handler);
        } catch (UnsupportedCharsetException e) {
            handler.a(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static void delete(String url, h handler) {
        b client = getAsyncClientBy(handler.c());
        client.e(url, handler);
    }

    public static void uploadFile(String url, String path, h handler) {
        try {
            File file = new File(path);
            am params = new am();

            // The file is attached under the part name "file", which the server reads.
            params.a("file", file);

            b client = getAsyncClientBy(handler.c());
            client.c(null, url, params, handler);
        } catch (FileNotFoundException e) {
            // If the file is missing, no request is made; the handler gets -1 and a "file not
            // found" Throwable.
            handler.a(-1, null, null, new Throwable("file not found"));
        }
    }

    public static void getSync(String url, h handler) {
        // Ignores the handler's flag and always uses the secondary client. postSync below does the
        // same.
        asyncSecondaryClient.b(url, handler);
    }

    public static void postSync(String url, Object data, h handler) {
        try {
            StringEntity entity = new StringEntity(JsonUtils.toJsonString(data), "UTF-8");
            entity.setContentType("application/json");
            asyncSecondaryClient.a(null, url, entity, "application/json;charset=utf-8", handler);
        } catch (UnsupportedCharsetException e) {
            handler.a(-1, null, null, new Throwable("Unsupport encoding"));
        }
    }

    public static String buildUrl(String host, String url) {
        // The result is unboxed as a Boolean, with false as the default. When it is true, every
        // URL points to DEBUG_HOST with API_PATH_DEBUG, and the host argument is ignored.
        if ((Boolean) ToastUtils.getConfig("com.syvezo.AppConfig", "DEBUG", false)) {
            return HTTP_PREFIX + DEBUG_HOST + API_PATH_DEBUG + url;
        } else {
            // For example, buildUrl(HOST, "user/info") returns HTTP_PREFIX + HOST + API_PATH +
            // "user/info". The url argument is appended as it is, so it must not start with a
            // slash.
            return HTTP_PREFIX + host + API_PATH + url;
        }
    }

}
