package com.b.a.a;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the obfuscated android-async-http JSON handler (JsonHttpResponseHandler, here {@code w}):
 * parses the answer's text as a JSON object; an answer that is no JSON object is a failure.
 */
public class w extends au {

    /** onSuccess with the parsed answer. */
    public void a(int statusCode, Header[] headers, JSONObject json) {
    }

    /** onFailure with the parsed answer, null when it was no JSON object. */
    public void a(int statusCode, Header[] headers, Throwable error, JSONObject json) {
    }

    @Override
    public void a(int statusCode, Header[] headers, String body) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException | NullPointerException e) {
            a(statusCode, headers, e, null);
            return;
        }
        a(statusCode, headers, json);
    }

    @Override
    public void a(int statusCode, Header[] headers, String body, Throwable error) {
        JSONObject json = null;
        try {
            json = body == null ? null : new JSONObject(body);
        } catch (JSONException notJson) {
            // the failure is told without a body
        }
        a(statusCode, headers, error, json);
    }
}
