/*
 * On a tap on the Google+ entry, builds a send Intent from the share text and media, restricts it
 * to the Google client and starts it, after recording GOOGLEPLUS as the selected platform in
 * SocializeConfig. The share is reported to StatsReporter under the label "googleplus" only when
 * an activity was actually started; otherwise a short toast says Google+ is not installed.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.bean.ClientApp;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.ShareContent;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.common.StatsReporter;
import com.umeng.socialize.controller.impl.SocializeController;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

class GooglePlusClickListener implements SocializeListeners.OnCustomPlatformClickListener {
    private final String text;
    private final Context context;

    GooglePlusClickListener(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(CustomPlatform shareMedia, ShareContent shareContent, SocializeListeners.SnsPostListener snsPostListener) {
        // These stay null when shareContent is null, and the nulls are then passed on to the
        // builder and the report.
        String shareText = null;
        UMediaObject media = null;
        if (shareContent != null) {
            shareText = shareContent.getText();
            media = shareContent.getMedia();
        }

        SocializeController.uiHandler.sendEmptyMessage(0);
        SocializeConfig.setSelectedPlatform(SharePlatform.GOOGLEPLUS);
        Intent intent = ShareClientHelper.buildShareIntent(this.context, shareText, media);
        // Unlike the Facebook listener, this one keeps the builder's intent type. A null from the
        // lookup is the only path to the toast branch.
        intent = ShareClientHelper.findClientIntent(this.context, ClientApp.GOOGLE, intent);
        if(intent != null) {
            this.context.startActivity(intent);
            StatsReporter.reportShare(this.context, this.text, shareText, media, "googleplus");
        } else {
            Toast.makeText(this.context, "sorry, you haven\'t installed Google+ yet.", Toast.LENGTH_SHORT).show();
        }

    }
}
