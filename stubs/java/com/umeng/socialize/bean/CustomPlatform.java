/*
 * Stands in for the Umeng share SDK's custom platform on the share board (com.umeng.socialize.bean.CustomPlatform).
 */
package com.umeng.socialize.bean;

public class CustomPlatform {
}
