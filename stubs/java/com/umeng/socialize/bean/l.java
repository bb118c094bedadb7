/*
 * Stands in for the obfuscated Umeng share SDK's configuration (com.umeng.socialize.bean.l, SocializeConfig):
 * a plain stand-in; its sign-in handlers start no sign-in screen, so none waits for an activity result.
 */
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.sso.WeixinHandler;
import com.umeng.socialize.sso.x;

public class l {

    /** setSsoHandler */
    public void b(x handler) {
    }

    /** supportWXPlatform: WeChat friends */
    public WeixinHandler a(Context context, String appId, String url) {
        return new WeixinHandler();
    }

    /** supportWXCirclePlatform: WeChat moments */
    public WeixinHandler b(Context context, String appId, String url) {
        return new WeixinHandler();
    }

    /** getSsoHandler: the handler waiting for requestCode's result, none here */
    public x a(int requestCode) {
        return null;
    }
}
