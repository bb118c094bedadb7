/*
 * Shares one UMShareMsg to several targets in a single background request and reports the outcome
 * per platform. After the request, the per-platform codes of the MultiStatus are merged with the
 * extras map, and each non-200 code is reported to the controller with its platform. The listener
 * then receives the whole MultiStatus with its overall code and the controller's entity.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareTarget;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

class MulShareTask extends BackgroundTask {

    final SocializeController dialog;
       private final SocializeListeners.MulStatusListener listener;
       private final SocializeApi request;
       private final Context context;
       private final UMShareMsg shareMsg;
       private final ShareTarget[] targets;
       /**
        * This raw map is merged into the platform codes. Its keys must be SharePlatform and its
        * values Integer, because handleResult unboxes each value as an int.
        */
       private final Map extras;

       MulShareTask(SocializeController dialog,SocializeListeners.MulStatusListener listener, final SocializeApi request
               , final Context context, final ShareTarget[] targets, final UMShareMsg shareMsg,
               final Map extras) {
           this.dialog = dialog;
           this.listener = listener;
           this.request = request;
           this.context = context;
           this.targets = targets;
           this.shareMsg = shareMsg;
           this.extras = extras;
       }

       @Override
       protected void onPostExecute(final Object result) {
           handleResult((MultiStatus) result);
       }

       @Override
       protected Object doInBackground() {
           return runRequest();
       }

       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           if (listener != null) {
               listener.onStart();
           }
       }

       protected MultiStatus runRequest() {
           return this.request.share(context, targets, shareMsg);
       }

       protected void handleResult(final MultiStatus result) {
           super.onPostExecute(result);
           Map<SharePlatform, Integer> statusMap = result
                   .getPlatformCodes();
           // With putAll, an extras entry replaces the server's code for the same platform.
           // Example: server codes {P: 200, Q: 500} and extras {Q: 200} mean no error is reported
           // for Q.
           statusMap.putAll(extras);
           Set<SharePlatform> keys = statusMap.keySet();
           for (SharePlatform platform : keys) {
               int statusCode = statusMap.get(platform);
               if (200 != statusCode) {
                   dialog.reportError(context, platform, statusCode);
               }
           }
           if (listener != null)
               listener.onComplete(result, result.getStatusCode(),
                       dialog.entity);
       }

}
