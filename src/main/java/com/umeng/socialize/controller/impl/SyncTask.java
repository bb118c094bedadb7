/*
 * Runs SocializeApi.sync in the background and marks the controller's sync config as synced only
 * when the call returns 200; any other code leaves the flag as it was. No pre- or post-execute
 * hook is overridden, so no result is reported back.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;

class SyncTask extends BackgroundTask {

    final SocializeController dialog;
     private final SocializeApi request;
     private final Context context;

     SyncTask(SocializeController dialog, final SocializeApi request, final Context context) {
         this.dialog = dialog;
         this.request = request;
         this.context = context;
     }

     @Override
     protected Object doInBackground() {
         return runSync();
     }

     protected Void runSync() {
         if (request.sync(context) == 200) {
             dialog.getSyncConfig().setSynced(context, true);
         }
         return null;
     }

}
