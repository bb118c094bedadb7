/*
 * Integer codes for operating systems; ANDROID (2) is the value this client sends in the advert
 * request and the device report.
 */
package com.syvezo.advert.model;

/**
 * 操作系统类型定义
 */
public class OSType {
    public static final int IOS = 1;

    public static final int ANDROID = 2;

    public static final int WP = 3;
}
