/*
 * Stands in for the obfuscated Umeng share SDK's platform list (com.umeng.socialize.bean.g, SHARE_MEDIA).
 */
package com.umeng.socialize.bean;

public enum g {
    RENREN, QZONE
}
