/*
 * Stands in for the Umeng share SDK's sign-in handler base (com.umeng.socialize.sso.SsoHandler).
 */
package com.umeng.socialize.sso;

public abstract class SsoHandler {
}
