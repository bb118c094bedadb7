package com.b.a.a;

/**
 * Stand-in for the obfuscated android-async-http synchronous client (SyncHttpClient, here {@code at}): the
 * request is carried out on the calling thread, which gets the callbacks.
 */
public class at extends b {
    @Override
    void send(String method, String url, Object body, String contentType, h handler) {
        execute(method, url, body, contentType, handler, true);
    }
}
