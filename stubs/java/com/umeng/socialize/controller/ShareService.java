/*
 * Stands in for the Umeng share SDK's service (behind com.umeng.socialize.controller.UMSocialService): a plain
 * stand-in that keeps the share text and opens the system's share chooser with it as the share board.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.media.UMediaObject;

class ShareService implements UMSocialService {

    private final l config = new l();
    private String text;

    @Override
    public l a() {
        return config;
    }

    @Override
    public void a(g platform, String url) {
    }

    @Override
    public void a(String text) {
        this.text = text;
    }

    @Override
    public void a(UMediaObject media) {
    }

    @Override
    public void a(Activity activity, boolean forceLogin) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, "分享"));
    }
}
