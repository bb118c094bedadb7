package com.umeng.message.payload;

/**
 * Receives the integer code and message that an asynchronous query reports.
 */
public interface ResultListener {
    void onResult(int code, String msg);
}
