/*
 * Stands in for the Umeng share SDK's WeChat handler (returned by com.umeng.socialize.bean.l; the app never
 * names its class): a plain stand-in, there is no WeChat to share to.
 */
package com.umeng.socialize.sso;

public class WeixinHandler extends x {

    /** setWXTitle */
    public void c(String title) {
    }

    /** setCircleTitle */
    public void d(String title) {
    }
}
