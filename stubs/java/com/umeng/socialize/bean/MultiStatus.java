/*
 * Stands in for the Umeng share SDK's share result (com.umeng.socialize.bean.MultiStatus): an overall code and one
 * per platform (-102 for a platform with none).
 */
package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

public class MultiStatus {
    private int statusCode;
    private final Map<SharePlatform, Integer> platformCodes = new HashMap<SharePlatform, Integer>();

    public MultiStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<SharePlatform, Integer> getPlatformCodes() {
        return platformCodes;
    }

    public int getPlatformCode(SharePlatform platform) {
        Integer code = platformCodes.get(platform);
        return code == null ? -102 : code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
