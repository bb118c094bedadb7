/*
 * Stands in for the Umeng share SDK's client share helper (com.umeng.socialize.controller.ShareClientHelper): the
 * system's send intent, aimed at a client app when it is installed.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.ClientApp;
import com.umeng.socialize.media.UMediaObject;

class ShareClientHelper {

    static Intent buildShareIntent(Context context, String text, UMediaObject media) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /** the intent aimed at the client app, null when it isn't installed */
    static Intent findClientIntent(Context context, ClientApp app, Intent intent) {
        intent.setPackage(app.packageName);
        return intent.resolveActivity(context.getPackageManager()) == null ? null : intent;
    }
}
