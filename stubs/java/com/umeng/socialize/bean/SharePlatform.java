/*
 * Stands in for the Umeng share SDK's platforms (com.umeng.socialize.bean.SharePlatform); a platform's key is its
 * name in lower case.
 */
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SharePlatform {
    SINA, RENREN, QZONE, WEIXIN, WEIXIN_CIRCLE, FACEBOOK, GOOGLEPLUS, TWITTER;

    public static SharePlatform fromString(String key) {
        for (SharePlatform platform : values()) {
            if (platform.toString().equals(key)) {
                return platform;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return name().toLowerCase(Locale.US);
    }
}
