/*
 * Stands in for the Umeng share SDK's comment (com.umeng.socialize.bean.UMComment).
 */
package com.umeng.socialize.bean;

public class UMComment {
}
