package com.b.a.a;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * Stand-in for the obfuscated android-async-http response handler (AsyncHttpResponseHandler, here {@code h}).
 * A handler made on a thread without a Looper is in synchronous mode ({@link #c()}): its callbacks run on the
 * thread that carries out the request; otherwise they are posted to the Looper of the thread that made it.
 */
public abstract class h {
    private final Looper looper = Looper.myLooper();

    /** getUseSynchronousMode */
    public boolean c() {
        return looper == null;
    }

    /** onSuccess: a 2xx answer. */
    public abstract void a(int statusCode, Header[] headers, byte[] body);

    /** onFailure: any other answer (statusCode 0 when no answer came). */
    public abstract void a(int statusCode, Header[] headers, byte[] body, Throwable error);

    void deliver(boolean direct, final int status, final Header[] headers, final byte[] body, final Throwable error) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    a(status, headers, body);
                } else {
                    a(status, headers, body, error);
                }
            }
        };
        if (direct || looper == null) {
            call.run();
        } else {
            new Handler(looper).post(call);
        }
    }
}
