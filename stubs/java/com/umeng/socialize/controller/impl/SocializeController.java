/*
 * Stands in for the Umeng share SDK's controller (com.umeng.socialize.controller.impl.SocializeController) that
 * runs the first commit's background tasks: its share board lists the platforms and shares through ShareTask
 * against SocializeApi, which can't reach the share service, so every share completes with a failure code.
 */
package com.umeng.socialize.controller.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.MultiStatus;
import com.umeng.socialize.bean.SharePlatform;
import com.umeng.socialize.bean.SocialEntity;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.db.OauthStore;

import java.io.File;

public class SocializeController {

    public static final String TAG = "SocializeController";
    public static final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** shown while a file to share downloads; none is made here */
    static ProgressDialog progressDialog;
    static final ListenerRegistry listenerRegistry = new ListenerRegistry();

    private static final SharePlatform[] BOARD = {SharePlatform.SINA, SharePlatform.RENREN, SharePlatform.QZONE,
            SharePlatform.WEIXIN, SharePlatform.WEIXIN_CIRCLE};
    private static final String[] BOARD_NAMES = {"新浪微博", "人人网", "QQ空间", "微信", "微信朋友圈"};

    final SocialEntity entity;
    AlertDialog shareBoard;
    boolean pendingDirectShare;
    private UMShareMsg shareMsg;

    public SocializeController(SocialEntity entity) {
        this.entity = entity;
    }

    /** openShare: the share board; the platform picked is shared to with listener told the result */
    public void openShare(final Activity activity, UMShareMsg msg, final SnsPostListener listener) {
        shareMsg = msg;
        shareBoard = new AlertDialog.Builder(activity).setTitle("分享到")
                .setItems(BOARD_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postShare(activity, BOARD[which], listener);
                    }
                }).setNegativeButton("取消", null).show();
        shareBoard.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new DismissClickListener(this));
    }

    void postShare(Context context, SharePlatform platform, SnsPostListener listener) {
        entity.setSharing(true);
        new ShareTask(this, listener, platform.toString(), OauthStore.getAll(context).get(platform),
                new SocializeApi(), context, shareMsg, platform).execute();
    }

    void directShare(Context context, String uid, SharePlatform platform, SnsPostListener listener) {
        new DirectShareTask(this, listener, platform, uid, shareMsg == null ? null : shareMsg.text,
                new SocializeApi(), context).execute();
    }

    void reportError(Context context, SharePlatform platform, int code) {
        Log.w(TAG, "request for " + platform + " failed: " + code);
    }

    void reportShareError(Context context, SharePlatform platform, MultiStatus status) {
        reportError(context, platform, status.getStatusCode());
    }

    SocializeConfig getConfig() {
        return SocializeConfig.getInstance();
    }

    SocializeConfig getSyncConfig() {
        return SocializeConfig.getInstance();
    }

    void startIntentWithLocalFile(Context context, Intent intent, String path, String content) {
        if (path != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        }
        intent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(intent);
    }

    void shareWithLocalFile(Context context, String path, String content, SnsPostListener listener) {
        startIntentWithLocalFile(context, new Intent(Intent.ACTION_SEND).setType("image/*"), path, content);
    }

    void releaseRequest(Context context, SocializeApi api) {
    }

    void resetShareState() {
        pendingDirectShare = false;
    }

    /** tells the share listeners registered on the config */
    static class ListenerRegistry {
        void notifyStart(Class<?> type) {
            for (SnsPostListener listener : SocializeConfig.getInstance().listeners) {
                if (type.isInstance(listener)) {
                    listener.onStart();
                }
            }
        }

        void notifyComplete(Class<?> type, SharePlatform platform, int code, SocialEntity entity) {
            for (SnsPostListener listener : SocializeConfig.getInstance().listeners) {
                if (type.isInstance(listener)) {
                    listener.onComplete(platform, code, entity);
                }
            }
        }
    }
}
