package com.b.a.a;

import java.nio.charset.StandardCharsets;

import org.apache.http.Header;

/**
 * Stand-in for the obfuscated android-async-http text handler (TextHttpResponseHandler, here {@code au}):
 * hands the answer on as UTF-8 text.
 */
public abstract class au extends h {

    /** onSuccess with the answer's text. */
    public abstract void a(int statusCode, Header[] headers, String body);

    /** onFailure with the answer's text (null when no answer came). */
    public abstract void a(int statusCode, Header[] headers, String body, Throwable error);

    @Override
    public void a(int statusCode, Header[] headers, byte[] body) {
        a(statusCode, headers, text(body));
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] body, Throwable error) {
        a(statusCode, headers, text(body), error);
    }

    private static String text(byte[] body) {
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
