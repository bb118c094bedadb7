/*
 * Stands in for the Umeng push SDK's promotion query (com.umeng.message.payload.QueryClient): the push service
 * can't be had, so a query has no answer (null, or code -1 to the listener).
 */
package com.umeng.message.payload;

import android.content.Context;

public class QueryClient {
    private static final QueryClient INSTANCE = new QueryClient();

    public static QueryClient getInstance(Context context) {
        return INSTANCE;
    }

    public String query(String packageName, String promotionMid, String deviceId) {
        return null;
    }

    public void queryAsync(String packageName, String promotionMid, String deviceId, ResultListener listener) {
        listener.onResult(-1, null);
    }
}
