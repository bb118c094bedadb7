/*
 * Downloads the file named by text in the background while the controller's static progress dialog
 * is shown. Then, on the caller's thread, it dismisses the dialog and passes the intent, the
 * file's local path and the content to startIntentWithLocalFile.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;
import android.content.Intent;

import com.umeng.common.download.Downloader;

class IntentPostTask extends BackgroundTask {

    final SocializeController dialog;
     private final String text;
     private final Context context;
     private final Intent intent;
     private final String content;

     IntentPostTask(SocializeController dialog, String text, final Context context, final Intent intent, final String content) {
         this.dialog = dialog;
         this.text = text;
         this.context = context;
         this.intent = intent;
         this.content = content;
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
         // progressDialog is a static field of SocializeController and must be set before execute
         // runs.
         SocializeController.progressDialog.show();
     }

     /**
      * This always returns null. handleResult ignores the value and asks Downloader for the local
      * path of text instead.
      */
     protected String runRequest() {
         Downloader.download(text);
         return null;
     }

     protected void handleResult(final String result) {
         super.onPostExecute(result);
         SocializeController.progressDialog.dismiss();
         dialog.startIntentWithLocalFile(context, intent,
                 Downloader.getLocalPath(text), content);
     }

}
