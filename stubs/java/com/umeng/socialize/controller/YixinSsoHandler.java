/*
 * Stands in for the Umeng share SDK's Yixin sign-in handler (com.umeng.socialize.controller.YixinSsoHandler):
 * there is no Yixin client, so no API.
 */
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.SsoHandler;

import im.yixin.sdk.api.a;
import im.yixin.sdk.api.b;
import im.yixin.sdk.api.d;

public class YixinSsoHandler extends SsoHandler {

    /** hears Yixin's requests and answers */
    public interface Callback {
        void a(a req);

        void a(b resp);
    }

    private final Callback callback = new Callback() {
        @Override
        public void a(a req) {
        }

        @Override
        public void a(b resp) {
        }
    };

    public static d getApi() {
        return null;
    }

    public Callback getCallbackHandler() {
        return callback;
    }
}
