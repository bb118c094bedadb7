/*
 * Posts a UMComment to the given share targets via SocializeApi.postComment on the background
 * thread. The listener is told of the start. Any status other than 200 is passed to the
 * controller's reportError without a platform, and the listener then gets the code and the
 * controller's entity.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.socialize.bean.ShareTarget;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.controller.listener.SocializeListeners;

class CommentPostTask extends BackgroundTask {

    final SocializeController dialog;
       private final SocializeListeners.MulStatusListener listener;
       private final SocializeApi request;
       private final Context context;
       private final UMComment comment;
       private final ShareTarget[] targets;

       CommentPostTask(SocializeController dialog,SocializeListeners.MulStatusListener listener, final SocializeApi request,
                               final Context context, final UMComment comment, final ShareTarget[] targets) {
           this.dialog = dialog;
           this.listener = listener;
           this.request = request;
           this.context = context;
           this.comment = comment;
           this.targets = targets;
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
           // Returns the request's status as an Integer; doInBackground passes it on unchanged,
           // and handleResult unboxes it.
           return request.postComment(context, comment, targets);
       }

       protected void handleResult(final Integer result) {
           super.onPostExecute(result);
           if (200 != result) {
               dialog.reportError(context, null, result);
           }
           if (listener != null)
               listener.onComplete(null, result, dialog.entity);
       }

}
