/*
 * Static HTTP entry point shared by all callers. Two clients of the library types b and at are
 * built once with a 10-second timeout, and each request goes through the one that the handler's
 * c() flag selects. The methods ending in Sync always use syncClient. Request bodies are Java
 * objects sent as UTF-8 JSON.
 */
package com.syvezo.common.net.http;

import com.b.a.a.at;
import com.b.a.a.b;
import com.b.a.a.h;
import com.syvezo.common.utils.JsonUtils;

import org.apache.http.entity.StringEntity;

/**
 * 各业务服务器的HTTP访问入口: 异步/同步客户端由处理器的同步模式选择.
 */
public class ApiClient {

	public static final int TIMEOUT_MILLIS = 10000;

	private static final String HTTP_PREFIX = "http://";

	private static final String API_PATH = "/server-ue2/rest/";

	private static final String TOKEN_KEY = "token";

	private static b asyncClient = new b();

	private static at syncClient = new at();

	static {
		asyncClient.b(TIMEOUT_MILLIS);
		syncClient.b(TIMEOUT_MILLIS);
	}

	private static b getClientBy(boolean sync) {
		return sync ? syncClient : asyncClient;
	}

	public static void setToken(String token) {
		// The same key and token are given to both clients, so it does not matter which client a
		// later request picks.
		asyncClient.a(TOKEN_KEY, token);
		syncClient.a(TOKEN_KEY, token);
	}

	/**
	 * 服务地址(host[:port])与接口路径组成完整URL.
	 */
	public static String buildUrl(String host, String path) {
		// The path is appended as given after the fixed API segment, so it must not begin with a
		// slash or the URL will contain a double slash.
		return HTTP_PREFIX + host + API_PATH + path;
	}

	public static void get(String url, h handler) {
		getClientBy(handler.c()).b(url, handler);
	}

	public static void getSync(String url, h handler) {
		syncClient.b(url, handler);
	}

	public static void postJson(String url, Object data, h handler) {
		StringEntity entity = new StringEntity(JsonUtils.toJsonString(data), "UTF-8");
		entity.setContentType("application/json");
		getClientBy(handler.c()).a(null, url, entity, "application/json;charset=utf-8", handler);
	}

	/**
	 * 同步提交(在后台线程调用): 应答在本线程处理完后返回.
	 */
	public static void postJsonSync(String url, Object data, h handler) {
		StringEntity entity = new StringEntity(JsonUtils.toJsonString(data), "UTF-8");
		entity.setContentType("application/json");
		syncClient.a(null, url, entity, "application/json;charset=utf-8", handler);
	}

	public static void delete(String url, h handler) {
		getClientBy(handler.c()).e(url, handler);
	}
}
