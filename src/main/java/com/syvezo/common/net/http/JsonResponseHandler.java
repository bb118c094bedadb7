/*
 * Extends h and overrides its two a(...) methods to route each response to onSuccess or onFailure,
 * which callers override. Success bodies are decoded as UTF-8 and converted to the type given at
 * construction, and failures are reduced by messageOf to one readable message.
 */
package com.syvezo.common.net.http;

import android.util.Log;

import com.b.a.a.h;
import com.syvezo.common.net.NetErrorCode;
import com.syvezo.common.utils.JsonUtils;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以Json解析服务器应答的响应处理器: 成功时按给定类型转换应答, 失败时给出可读的错误信息.
 */
public class JsonResponseHandler extends h {

	private final Type type;

	public JsonResponseHandler(Type type) {
		this.type = type;
	}

	/**
	 * 请求成功.
	 * 
	 * @param result
	 *            按类型转换后的应答(String类型为原文)
	 */
	public void onSuccess(Object result) {
	}

	/**
	 * 请求失败.
	 * 
	 * @param error
	 *            错误
	 * @param content
	 *            可读的错误信息
	 */
	public void onFailure(Throwable error, String content) {
		Log.w(getClass().getSimpleName(), content, error);
	}

	@Override
	public void a(int statusCode, Header[] headers, byte[] body) {
		String text = body == null ? "" : new String(body, StandardCharsets.UTF_8);
		Object result;
		try {
			// JSONObject is parsed with org.json and any other type goes through JsonUtils. A
			// parse or runtime error from either becomes an onFailure with the JSON-parse message
			// instead of an onSuccess, and a null body becomes empty text, which the JSONObject
			// parse rejects.
			result = JSONObject.class == type ? new JSONObject(text) : JsonUtils.fromJsonString(text, type);
		} catch (JSONException | RuntimeException e) {
			onFailure(e, NetErrorCode.ErrorJsonParseError.message);
			return;
		}
		onSuccess(result);
	}

	@Override
	public void a(int statusCode, Header[] headers, byte[] body, Throwable error) {
		onFailure(error, messageOf(statusCode, body));
	}

	/**
	 * 错误信息: 应答为{"code":n,"message":s}时取错误码对应的信息(未知错误码取message), 为文本时取文本, 否则取HTTP状态码对应的信息;
	 * 没有应答时为发送失败.
	 */
	static String messageOf(int statusCode, byte[] body) {
		// A status of zero or less means no HTTP answer arrived, so the body is not examined.
		if (statusCode <= 0) {
			return NetErrorCode.ErrorSendMessageFail.message;
		}
		String text = body == null ? "" : new String(body, StandardCharsets.UTF_8).trim();
		if (text.startsWith("{")) {
			try {
				JSONObject json = new JSONObject(text);
				// A JSON body without a code falls back to the HTTP status. The body's message is
				// used only when the code maps to ErrorFailedParse; any other mapped code gives
				// its own fixed text.
				NetErrorCode code = NetErrorCode.fromCode(json.optInt("code", statusCode));
				if (code != NetErrorCode.ErrorFailedParse || !json.has("message")) {
					return code.message;
				}
				return json.getString("message");
			} catch (JSONException e) {
				return NetErrorCode.ErrorJsonParseError.message;
			}
		}
		// A plain-text body is returned trimmed, so " Bad gateway " becomes "Bad gateway"; only an
		// empty body falls back to the text for the status code.
		return text.isEmpty() ? NetErrorCode.messageForCode(statusCode) : text;
	}
}
