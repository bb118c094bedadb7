/*
 * Both a(...) callbacks forward their argument to the callback handler of the YixinSsoHandler that
 * SocializeConfig holds under 0x2767, then call finish, whether or not a handler is registered.
 * a() supplies the object from YixinSsoHandler.getApi().
 */
package com.umeng.socialize.controller.yixin;

import android.util.Log;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.YixinSsoHandler;
import com.umeng.socialize.sso.SsoHandler;

import im.yixin.sdk.api.a;
import im.yixin.sdk.api.b;
import im.yixin.sdk.api.c;
import im.yixin.sdk.api.d;

public abstract class YixinActivity extends c {

    @Override
    public void a(a req) {
        SsoHandler ssoHandler = SocializeConfig.getInstance().getSsoHandler(0x2767);
        if (ssoHandler != null) {
            // Any handler stored under this key must be a YixinSsoHandler, or the cast throws
            // ClassCastException.
            YixinSsoHandler yinxinSsoHandler = (YixinSsoHandler) ssoHandler;
            yinxinSsoHandler.getCallbackHandler().a(req);
        }
        finish();
    }

    @Override
    public void a(b resp) {
        Log.d("", "#### 易信 onResp");
        SsoHandler ssoHandler = SocializeConfig.getInstance().getSsoHandler(0x2767);
        if (ssoHandler != null) {
            YixinSsoHandler yixinSsoHandler = (YixinSsoHandler) ssoHandler;
            yixinSsoHandler.getCallbackHandler().a(resp);
        }
        finish();
    }

    @Override
    protected d a() {
        Log.d("", "#### get 易信 API");
        return YixinSsoHandler.getApi();
    }

}
