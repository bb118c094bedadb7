/*
 * Follows an authorization flow: the controller's static progress dialog is shown on start and
 * dismissed on error, cancel or completion. On completion with a non-empty uid, the uid is saved
 * in OauthStore for the platform. The flow then continues with a direct share when the controller
 * has one pending; otherwise it registers the post listener and starts the stored share intent.
 */
package com.umeng.socialize.controller.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.db.OauthStore;
import com.umeng.socialize.exception.SocializeException;

class OauthListener implements SocializeListeners.UMAuthListener {
    final SocializeController dialog;
        private final Context context;
        private final SocializeListeners.SnsPostListener listener;
        private final Intent intent;

        OauthListener(SocializeController dialog, Context context, SocializeListeners.SnsPostListener listener, Intent intent) {
            this.dialog = dialog;
            this.context = context;
            this.listener = listener;
            this.intent = intent;
        }

        @Override
        public void onError(SocializeException e, SharePlatform platform) {
            if (SocializeController.progressDialog != null && SocializeController.progressDialog.isShowing()) {
                SocializeController.progressDialog.dismiss();
            }
        }

        @Override
        public void onComplete(Bundle value, SharePlatform platform) {
            if (SocializeController.progressDialog != null && SocializeController.progressDialog.isShowing()) {
                SocializeController.progressDialog.dismiss();
            }
            // 授权成功后保存数据
            String uid = value.getString("uid");
            if (!TextUtils.isEmpty(uid)) {
                OauthStore
                        .save(context, platform, uid);
                Log.d(SocializeController.TAG, "do oauth successed "
                        + platform);
                if (dialog.pendingDirectShare) {
                    // The flag is cleared before directShare is called, so a later completed
                    // authorization takes the intent branch instead of sharing again.
                    dialog.pendingDirectShare = false;
                    dialog.directShare(context, uid, platform,
                            listener);
                } else {
                    // The listener is registered in the config only when present, but the intent
                    // is started either way.
                    if (listener != null)
                        dialog.getConfig().registerListener(listener);
                    context.startActivity(intent);
                }
            }
        }

        @Override
        public void onCancel(SharePlatform platform) {
            if (SocializeController.progressDialog != null && SocializeController.progressDialog.isShowing()) {
                SocializeController.progressDialog.dismiss();
            }
        }

        @Override
        public void onStart(SharePlatform platform) {
            if (SocializeController.progressDialog != null)
                SocializeController.progressDialog.show();
        }

}
