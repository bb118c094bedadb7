/*
 * Stands in for the obfuscated Umeng share SDK's request type (com.umeng.socialize.controller.a_2, RequestType).
 */
package com.umeng.socialize.controller;

public enum a_2 {
    SOCIAL
}
