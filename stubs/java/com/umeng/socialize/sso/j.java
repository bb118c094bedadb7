/*
 * Stands in for the obfuscated Umeng share SDK's Sina Weibo sign-in handler (com.umeng.socialize.sso.j).
 */
package com.umeng.socialize.sso;

public class j extends x {
}
