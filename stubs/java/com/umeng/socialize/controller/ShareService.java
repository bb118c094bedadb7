/*
 * Stands in for the Umeng share SDK's service (behind com.umeng.socialize.controller.UMSocialService): a plain
 * stand-in that keeps the share text and image; its share board (SocializeController's) shares through the first
 * commit's ShareTask, and the listener shows the result: the share service can't be had, so "分享失败".
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SocialEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.controller.impl.SocializeController;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

class ShareService implements UMSocialService {

    private final l config = new l();
    private final SocializeController controller;
    private final UMShareMsg shareMsg = new UMShareMsg();

    ShareService(String descriptor) {
        controller = new SocializeController(new SocialEntity(descriptor));
    }

    @Override
    public l a() {
        return config;
    }

    @Override
    public void a(g platform, String url) {
    }

    @Override
    public void a(String text) {
        shareMsg.text = text;
    }

    @Override
    public void a(UMediaObject media) {
        shareMsg.setMedia(media);
    }

    @Override
    public void a(final Activity activity, boolean forceLogin) {
        controller.openShare(activity, shareMsg, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SharePlatform platform, int code, SocialEntity entity) {
                Toast.makeText(activity, code == 200 ? "分享成功" : "分享失败：无法连接分享服务",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }
}
