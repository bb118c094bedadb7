/*
 * Sends a client request through SocializeApi on the background thread and brings back its integer
 * status. listener.onStart runs before the request. Afterwards, a non-200 code goes to the
 * controller's reportError with no platform, and then listener.onComplete receives the code and
 * the controller's entity.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ClientRequestTask extends BackgroundTask {


    final SocializeController dialog;
       private final SocializeListeners.SocializeClientListener listener;
       private final SocializeApi request;
       private final Context context;

       ClientRequestTask(SocializeController dialog, SocializeListeners.SocializeClientListener listener, final SocializeApi request, final Context context) {
           this.dialog = dialog;
           this.listener = listener;
           this.request = request;
           this.context = context;
       }

       @Override
       protected void onPostExecute(final Object result) {
           // The cast matches runRequest, which returns an Integer. The comparison in handleResult
           // unboxes it, so the code must not be null.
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
           return request.sendClientRequest(context);
       }

       protected void handleResult(final Integer result) {
           super.onPostExecute(result);
           if (200 != result) {
               dialog.reportError(context, null, result);
           }
           if (listener != null) {
               listener.onComplete(result, dialog.entity);
           }
       }


}
