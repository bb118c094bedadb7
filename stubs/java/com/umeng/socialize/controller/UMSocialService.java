/*
 * Stands in for the Umeng share SDK's service interface (com.umeng.socialize.controller.UMSocialService), with
 * the obfuscated member names the app calls.
 */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.media.UMediaObject;

public interface UMSocialService {

    /** getConfig */
    l a();

    /** setAppWebSite */
    void a(g platform, String url);

    /** setShareContent */
    void a(String text);

    /** setShareMedia */
    void a(UMediaObject media);

    /** openShare: the share board */
    void a(Activity activity, boolean forceLogin);
}
