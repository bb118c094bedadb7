/*
 * Downloads the file named by text in the background while the controller's static progress dialog
 * is shown. Then, on the caller's thread, it dismisses the dialog and shares the local copy
 * through shareWithLocalFile, passing the content and post listener on. This task itself calls
 * neither onStart nor onComplete on the listener.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

import com.umeng.common.download.Downloader;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SimplePostTask extends BackgroundTask {

    final SocializeController dialog;
       private final String text;
       private final Context context;
       private final String content;
       private final SocializeListeners.SnsPostListener listener;

       SimplePostTask(SocializeController dialog,String text,final Context context,final String content,final SocializeListeners.SnsPostListener listener) {
           this.dialog = dialog;
           this.text = text;
           this.context = context;
           this.content = content;
           this.listener = listener;
       }

       @Override
       protected void onPostExecute(final Object result) {
           handleResult((String) result);
       }

       @Override
       protected Object doInBackground() {
           return runRequest();
       }

       @Override
       protected void onPreExecute() {
           super.onPreExecute();
           SocializeController.progressDialog.show();
       }

       /**
        * This always returns null. The value is ignored, and the file is located again through
        * Downloader.getLocalPath(text).
        */
       protected String runRequest() {
           Downloader.download(text);
           return null;
       }

       protected void handleResult(final String result) {
           super.onPostExecute(result);
           SocializeController.progressDialog.dismiss();
           dialog.shareWithLocalFile(
                   context,
                   Downloader.getLocalPath(text), content, listener);
       }

}
