/*
 * Logging contract with five severity levels, verbose to error; each level takes a tag and
 * message, with an overload that also records a throwable.
 */
package com.umeng.message.payload;

public interface Logger {
    void verbose(String tag, String msg);

    void verbose(String tag, String msg, Throwable tr);

    void debug(String tag, String msg);

    void debug(String tag, String msg, Throwable tr);

    void info(String tag, String msg);

    void info(String tag, String msg, Throwable tr);

    void warn(String tag, String msg);

    void warn(String tag, String msg, Throwable tr);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable tr);
}
