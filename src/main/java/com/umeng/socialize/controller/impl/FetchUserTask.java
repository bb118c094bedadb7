/*
 * Fetches the current user's info in the background. When the server returned a user center and
 * the config has user-center syncing on, it makes local storage match that user center before the
 * listener is called. Syncing copies the uids of server accounts into OauthStore, deletes local
 * authorizations the server no longer lists, and updates the stored login platform. A failed fetch
 * gives a null response, which handleResult reports as -102 with no user center.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.UserCenterInfo;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.LoginPlatformStore;
import com.umeng.socialize.db.OauthStore;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.net.UserInfoResponse;

import java.util.Iterator;
import java.util.Map;

class FetchUserTask extends BackgroundTask {

    final SocializeController dialog;
       private final SocializeListeners.FetchUserListener listener;
       private final SocializeApi request;
       private final Context context;

       FetchUserTask(SocializeController dialog,SocializeListeners.FetchUserListener listener, final SocializeApi request
               , final Context context) {
           this.dialog = dialog;
           this.listener = listener;
           this.request = request;
           this.context = context;
       }

       @Override
       protected void onPostExecute(final Object result) {
           handleResult((UserInfoResponse) result);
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

       protected UserInfoResponse runRequest() {
           UserInfoResponse userInfoResponse = null;
           try {
               userInfoResponse = this.request.fetchUser(context);
               if (null != userInfoResponse) {
                   // Sync errors are caught separately from the fetch, so a failure while writing
                   // local stores is only logged and the fetched response is still returned.
                   try {
                       if (null != userInfoResponse.userCenter && dialog.getConfig()
                               .isSyncUserCenter()) {
                           syncAccounts(context, userInfoResponse.userCenter);
                       }
                   } catch (Exception e) {
                       Log.w(SocializeController.TAG, "Sync user center failed..", e);
                   }
               }
           } catch (SocializeException e) {
               Log.e(SocializeController.TAG, e.toString());
           }
           return userInfoResponse;
       }

       private void syncAccounts(Context context, UserCenterInfo userCenterRes) {
           // 同步授权信息
           if (userCenterRes.accounts != null) {
               // This map starts as every locally stored platform. Each platform confirmed by a
               // server account with a non-empty uid is crossed off, so whatever remains
               // afterwards exists only locally. Example: P and Q are stored and the server lists
               // P with a uid, so Q is left over and removed below.
               final Map<SharePlatform, String> oauthTokens = OauthStore
                       .getAll(context);
               Iterator<SnsAccount> it = userCenterRes.accounts.iterator();
               while (it.hasNext()) {
                   try {
                       SnsAccount account = it.next();
                       // An account with an empty uid is skipped entirely. It neither saves a
                       // token nor protects its platform from removal.
                       if (!TextUtils.isEmpty(account.getUid())) {
                           SharePlatform platform = SharePlatform.fromString(account
                                   .getPlatform());
                           // An existing local authorization is not overwritten; only platforms
                           // with none yet get the server's uid.
                           if (platform != null
                                   && !OauthStore
                                   .isAuthorized(context, platform)) {
                               OauthStore
                                       .save(context, platform, account.getUid());
                           }
                           if (platform != null && oauthTokens.containsKey(platform)) {
                               oauthTokens.remove(platform);
                           }
                       }
                   } catch (Exception e) {
                       Log.w(SocializeController.TAG, "Sync user center failed..", e);
                   }
               }
               // 删除在服务器上已经删除的授权
               if (oauthTokens.size() > 0) {
                   for (SharePlatform platform : oauthTokens.keySet()) {
                       OauthStore
                               .remove(context, platform);
                   }
               }
           }
           if (userCenterRes.loginAccount != null) {
               // The login platform is written when none is stored, or when the server's platform
               // differs from the stored one, and never when fromString gives null. Example:
               // stored P and server Q saves Q; stored P and server P writes nothing.
               SharePlatform platform = SharePlatform.fromString(userCenterRes.loginAccount.getPlatform());

               boolean syncLoginMedia = false;
               if (LoginPlatformStore.hasLoginPlatform(context)) {
                   SharePlatform oldLoginPlatform = LoginPlatformStore.getLoginPlatform(context);
                   if (platform != null && platform != oldLoginPlatform) {
                       syncLoginMedia = true;
                   }
               } else {
                   syncLoginMedia = true;
               }
               if (syncLoginMedia && platform != null) {
                   LoginPlatformStore.saveLoginPlatform(context, platform.toString());
               }
           }
       }

       protected void handleResult(final UserInfoResponse result) {
           super.onPostExecute(result);
           if (listener != null)
               if (result != null) {
                   listener.onComplete(result.statusCode, result.userCenter);
               } else {
                   listener.onComplete(-102, null);
               }
       }

}
