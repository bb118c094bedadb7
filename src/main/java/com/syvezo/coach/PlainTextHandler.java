/*
 * Forwards the raw response body to a ResultCallback unchanged: one a override passes it as
 * success and the one taking a Throwable passes it as failure, both with status 0.
 */
package com.syvezo.coach;

import com.b.a.a.au;
import com.syvezo.common.utils.ResultCallback;

import org.apache.http.Header;

class PlainTextHandler extends au {

    private final ResultCallback callback;

    PlainTextHandler(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString) {
        callback.onSuccess(0, responseString);
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        callback.onFailure(0, responseString);
    }
}
