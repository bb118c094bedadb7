/*
 * Deletes a platform's authorization on the server in the background, then keeps the local
 * OauthStore in step on the caller's thread. Only a 200 removes the local entry. Any other code is
 * reported to the controller with the platform and leaves the local authorization in place. The
 * listener hears of the start and then receives the code and the controller's entity either way.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthStore;

class UnbindTask extends BackgroundTask {

   final SocializeController dialog;
       private final SocializeListeners.SocializeClientListener listener;
       private final SocializeApi request;
       private final Context context;
       private final SharePlatform platform;

       UnbindTask(SocializeController dialog, SocializeListeners.SocializeClientListener listener, final SocializeApi request,
                          final Context context, final SharePlatform platform) {
           this.dialog = dialog;
           this.listener = listener;
           this.request = request;
           this.context = context;
           this.platform = platform;
       }

       @Override
       protected void onPostExecute(final Object result) {
           handleResult((Integer) result);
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

       protected Integer runRequest() {
           return request.deleteOauth(context, platform);
       }

       protected void handleResult(final Integer result) {
           super.onPostExecute(result);
           // Unboxing here requires deleteOauth to have returned a non-null code.
           if (result == 200) {
               OauthStore.remove(context, platform);
           } else {
               dialog.reportError(context, platform, result);
           }

           if (listener != null) {
               listener.onComplete(result, dialog.entity);
           }
       }

}
