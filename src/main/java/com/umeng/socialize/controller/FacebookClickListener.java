/*
 * Shares through an installed Facebook app instead of a server call. On a tap it builds a send
 * Intent from the share text and media, narrows it to the Facebook client and starts it, after
 * storing FACEBOOK as the selected platform in SocializeConfig. StatsReporter is told of the share
 * only after startActivity, so a missing client produces a toast and no report.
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

class FacebookClickListener implements SocializeListeners.OnCustomPlatformClickListener {

    private final Context context;
    private final String text;

    FacebookClickListener(final Context context, final String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void onClick(final CustomPlatform shareMedia, final ShareContent shareContent, final SocializeListeners.SnsPostListener snsPostListener) {

        // These stay null when shareContent is null, and the nulls are then passed to both the
        // intent builder and the stats report.
        String shareText = null;
        UMediaObject uMediaObject = null;
        if (shareContent != null) {
            shareText = shareContent.getText();
            uMediaObject = shareContent.getMedia();
        }

        SocializeController.uiHandler.sendEmptyMessage(0);
        SocializeConfig.setSelectedPlatform(SharePlatform.FACEBOOK);
        Intent intent = ShareClientHelper.buildShareIntent(context, shareText, uMediaObject);
        // The type is set to text/plain before the client lookup, so the lookup sees a plain-text
        // share whatever type the builder chose.
        intent.setType("text/plain");
        intent = ShareClientHelper.findClientIntent(context, ClientApp.FACEBOOK, intent);
        if (intent != null) {
            context.startActivity(intent);
            StatsReporter.reportShare(context, this.text, shareText, uMediaObject, "facebook");
        } else {
            Toast.makeText(context, "sorry, you haven't installed facebook yet.", Toast.LENGTH_SHORT).show();
        }
    }

}
