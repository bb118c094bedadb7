/*
 * Stands in for the obfuscated Umeng share SDK's sign-in handler base (com.umeng.socialize.sso.x, UMSsoHandler).
 */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class x {

    /** authorizeCallBack: the result of the sign-in screen */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
