/*
 * Keeps accounts, register codes, validated phones and portraits in static in-memory maps, with
 * accounts seeded from a JSON data file when register adds the routes; every route handler is
 * synchronized on the class. Login stores a fresh random session key, which the app then sends in
 * the session-id header; updateUser, authPassenger and uploadPortrait look that key up to find the
 * caller and compare the caller's id with the one in the request. A phone must get a code from
 * generateCode and pass validateCode before authPassenger accepts it, and public accessors let
 * callers read codes, accounts and pictures directly.
 */
package com.syvezo.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Local replacement of the app's user server ({@code /server-ue2/rest/}, user/utils/AccountManager) and of the
 * taxi server's passenger authorisation ({@code users/authPassenger}). Accounts live in memory, seeded from
 * data/users.json; passwords, session keys (header {@code session-id}) and register codes are checked; errors
 * answer {@code {"code":n,"message":s}} with the codes of common/net/NetErrorCode. The register code is not sent
 * anywhere: {@link #codeFor(String)} hands it out, as the SMS would.
 */
public final class UserEndpoints {
    private static final String BASE = "/server-ue2/rest/";
    private static final int AUTHENTIC = 2;

    /** Accounts by user name: the fields of the app's UserInfo plus "password". */
    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final Map<String, String> codes = new LinkedHashMap<>();
    private static final Set<String> validatedPhones = new HashSet<>();
    private static final Map<String, byte[]> portraits = new LinkedHashMap<>();
    private static final Random random = new Random();

    private UserEndpoints() {
    }

    public static void register(LocalServer s) {
        for (JsonElement e : JsonParser.parseString(LocalServer.data("users.json")).getAsJsonArray()) {
            JsonObject user = e.getAsJsonObject();
            users.put(user.get("userName").getAsString(), user);
        }
        s.route("POST", BASE + "login", UserEndpoints::login);
        s.route("POST", BASE + "users", UserEndpoints::createUser);
        s.route("PUT", BASE + "users", UserEndpoints::updateUser);
        s.route("POST", BASE + "users/authPassenger", UserEndpoints::authPassenger);
        s.route("POST", BASE + "registercode/generate", UserEndpoints::generateCode);
        s.route("POST", BASE + "registercode/validate", UserEndpoints::validateCode);
        s.route("GET", BASE + "passwords/retrieveByEnterPhoneNo/([^/]+)", r -> retrieve("cellphone", r.group(1), "手机"));
        s.route("GET", BASE + "passwords/retrieveByEnterEmail/([^/]+)", r -> retrieve("email", r.group(1), "邮箱"));
        s.route("POST", BASE + "portraits/([^/]+)", UserEndpoints::uploadPortrait);
        s.route("GET", BASE + "portraits/([^/]+)", UserEndpoints::portrait);
    }

    /** The register code last generated for a phone number (what the SMS would carry). */
    public static synchronized String codeFor(String cellphone) {
        return codes.get(cellphone);
    }

    /** The stored account of a user name, password included, or null. */
    public static synchronized JsonObject account(String userName) {
        return users.get(userName);
    }

    /** The stored picture of a portrait id, or null. */
    public static synchronized byte[] portraitBytes(String id) {
        return portraits.get(id);
    }

    private static LocalServer.Response error(int status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return LocalServer.Response.json(status, body.toString());
    }

    private static JsonObject body(LocalServer.Request r) {
        return JsonParser.parseString(r.text()).getAsJsonObject();
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The account without its password, as the app's UserInfo. */
    private static JsonObject view(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject byField(String field, String value) {
        for (JsonObject user : users.values()) {
            if (value.equals(str(user, field))) {
                return user;
            }
        }
        return null;
    }

    /** The account whose session key the request carries, or null. */
    private static JsonObject session(LocalServer.Request r) {
        String key = r.header("session-id");
        return key == null ? null : byField("accessKey", key);
    }

    private static synchronized LocalServer.Response login(LocalServer.Request r) {
        JsonObject req = body(r);
        JsonObject user = users.get(str(req, "userName"));
        if (user == null || !str(user, "password").equals(str(req, "password"))) {
            return error(401, 20201, "登陆失败，用户名不存在或者密码不正确");
        }
        user.addProperty("accessKey", UUID.randomUUID().toString());
        JsonObject answer = new JsonObject();
        answer.add("user", view(user));
        answer.addProperty("accessKey", str(user, "accessKey"));
        return LocalServer.Response.json(answer.toString());
    }

    private static synchronized LocalServer.Response createUser(LocalServer.Request r) {
        JsonObject req = body(r);
        String name = str(req, "userName");
        String password = str(req, "password");
        if (name == null || name.isEmpty()) {
            return error(422, 20117, "输入参数为空");
        }
        if (password == null || password.isEmpty()) {
            return error(422, 20206, "密码不能为空");
        }
        if (str(req, "type") == null) {
            return error(422, 20204, "用户类型不能为空");
        }
        if (users.containsKey(name)) {
            return error(422, 20200, "要注册的用户名已存在");
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(users.size() + 1));
        user.addProperty("userName", name);
        user.addProperty("password", password);
        user.addProperty("cellphone", str(req, "cellphone"));
        user.addProperty("isMale", true);
        user.addProperty("accessKey", UUID.randomUUID().toString());
        users.put(name, user);
        return LocalServer.Response.json(view(user).toString());
    }

    private static final Set<String> EDITABLE = new HashSet<>(
            Arrays.asList("email", "cellphone", "nickname", "name", "isMale", "city", "password"));

    private static synchronized LocalServer.Response updateUser(LocalServer.Request r) {
        JsonObject req = body(r);
        String id = str(req, "id");
        if (id == null) {
            return error(422, 20203, "要修改的用户id未提供");
        }
        JsonObject user = session(r);
        if (user == null || !id.equals(str(user, "id"))) {
            return error(401, 401, "未授权");
        }
        if (req.has("password") && str(req, "password").isEmpty()) {
            return error(422, 20206, "密码不能为空");
        }
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (EDITABLE.contains(e.getKey())) {
                user.add(e.getKey(), e.getValue());
            }
        }
        return LocalServer.Response.json(view(user).toString());
    }

    private static synchronized LocalServer.Response authPassenger(LocalServer.Request r) {
        JsonObject req = body(r);
        JsonObject user = session(r);
        if (user == null || !str(user, "id").equals(str(req, "id"))) {
            return error(422, 20513, "无效的用户ID值");
        }
        String phone = str(req, "cellphone");
        if (phone == null || !validatedPhones.contains(phone)) {
            return error(422, 20500, "该手机号未被出租车公司授权");
        }
        user.addProperty("cellphone", phone);
        user.addProperty("auth", AUTHENTIC);
        JsonObject answer = new JsonObject();
        answer.addProperty("cellphone", phone);
        answer.addProperty("auth", AUTHENTIC);
        return LocalServer.Response.json(answer.toString());
    }

    private static synchronized LocalServer.Response generateCode(LocalServer.Request r) {
        String phone = str(body(r), "cellphone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(422, 20117, "输入参数为空");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        JsonObject answer = new JsonObject();
        answer.addProperty("cellphone", phone);
        return LocalServer.Response.json(answer.toString());
    }

    private static synchronized LocalServer.Response validateCode(LocalServer.Request r) {
        JsonObject req = body(r);
        String phone = str(req, "cellphone");
        String code = codes.get(phone);
        if (code == null || !code.equals(str(req, "registerCode"))) {
            return error(422, 20115, "未找到符合条件的记录");
        }
        codes.remove(phone);
        validatedPhones.add(phone);
        return LocalServer.Response.json(req.toString());
    }

    private static synchronized LocalServer.Response retrieve(String field, String value, String where) {
        JsonObject user = byField(field, value);
        if (user == null) {
            return error(404, 20115, "未找到符合条件的记录");
        }
        // the password goes out by SMS or mail; the answer only says where it went
        return LocalServer.Response.text(200, "密码已发送到" + where + value);
    }

    private static synchronized LocalServer.Response uploadPortrait(LocalServer.Request r) {
        JsonObject user = session(r);
        if (user == null || !str(user, "id").equals(r.group(1))) {
            return error(401, 401, "未授权");
        }
        byte[] file = filePart(r);
        if (file == null || file.length == 0) {
            return error(422, 20117, "输入参数为空");
        }
        String id = UUID.randomUUID().toString();
        portraits.put(id, file);
        user.addProperty("portrait", id);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return LocalServer.Response.json(answer.toString());
    }

    private static synchronized LocalServer.Response portrait(LocalServer.Request r) {
        byte[] image = portraits.get(r.group(1));
        if (image == null) {
            return error(404, 20105, "请求的文件不存在");
        }
        return new LocalServer.Response(200, "image/jpeg", image);
    }

    /** The content of the multipart/form-data part named "file", or null. */
    static byte[] filePart(LocalServer.Request r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        String sep = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(sep))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd > 0 && part.substring(0, headEnd).contains("name=\"file\"")) {
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
