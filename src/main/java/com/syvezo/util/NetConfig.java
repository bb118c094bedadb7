/*
 * Fixed networking settings; SendController reads its window, batch, retry, timeout and dedup
 * values here, and TIMEOUT is used in milliseconds.
 */
package com.syvezo.util;

public class NetConfig {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 9000;
    public static final int WINDOW_SIZE = 128;
    public static final int BATCH_LIMIT = 50;
    public static final int MAX_RETRIES = 3;
    public static final int TIMEOUT = 1000;
    public static final int DEDUP_WINDOW = 20;
    public static final int IDLE_TIMEOUT = 180000;
    public static final int CONNECT_TIMEOUT = 6000;

}
