/*
 * Posts a share to a single target given as a key/value pair and handles the whole end of a share.
 * The task's own listener is told of the start and the completion, and so are the listeners in
 * SocializeController's registry when the entity asks for it. After the callbacks, the request is
 * released, the config and share state are reset, and the entity's sharing flag is cleared,
 * whatever the status code.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.ShareTarget;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareTask extends BackgroundTask {

    final SocializeController dialog;
     private final SocializeListeners.SnsPostListener listener;
     private final String platformKey;
     private final String platformValue;
     private final SocializeApi request;
     private final Context context;
     private final UMShareMsg shareMsg;
     private final SharePlatform platform;

     ShareTask(SocializeController dialog,SocializeListeners.SnsPostListener listener, String platformKey, String platformValue, final SocializeApi request
             , final Context context, final UMShareMsg shareMsg, final SharePlatform platform) {
         this.dialog = dialog;
         this.listener = listener;
         this.platformKey = platformKey;
         this.platformValue = platformValue;
         this.request = request;
         this.context = context;
         this.shareMsg = shareMsg;
         this.platform = platform;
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
         if (dialog.entity.shouldNotifyListeners()) {
             SocializeController.listenerRegistry.notifyStart(SocializeListeners.SnsPostListener.class);
         }
     }

     protected MultiStatus runRequest() {
         ShareTarget target = new ShareTarget(platformKey,
                 platformValue);
         MultiStatus response = this.request.share(context, new ShareTarget[] { target }, shareMsg);
         // When a platform was given, its own code replaces the overall one, except for -102,
         // which keeps the overall code. Example: overall 200 with platform code 500 reports 500;
         // with platform code -102 it reports 200.
         if (null != platform) {
             int code = response.getPlatformCode(platform);
             if (-102 != code) {
                 response.setStatusCode(code);
             }
         }

         return response;
     }

     protected void handleResult(final MultiStatus result) {
         super.onPostExecute(result);
         // The platform passed to the callbacks is parsed from platformKey, not taken from the
         // platform field.
         SharePlatform platform = SharePlatform.fromString(platformKey);
         int statusCode = result.getStatusCode();
         if (statusCode != 200)
             dialog.reportShareError(context, platform, result);
         if (listener != null)
             listener.onComplete(platform, statusCode,
                     dialog.entity);
         if (dialog.entity.shouldNotifyListeners()) {
             SocializeController.listenerRegistry.notifyComplete(SocializeListeners.SnsPostListener.class, platform, statusCode, dialog.entity);
         }
         // Cleanup runs after all callbacks, so listeners still see the entity marked as sharing.
         // setSharing(false) is the last step.
         dialog.releaseRequest(context, request);
         dialog.getConfig().reset();
         dialog.resetShareState();
         dialog.entity.setSharing(false);
     }

}
