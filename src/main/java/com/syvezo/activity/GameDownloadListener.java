/*
 * Turns any download started by the game page into a DownloadManager job saved in the public
 * Downloads folder and typed as an Android package. The id returned by enqueue is stored in
 * AppPreferences, and a toast reports the start.
 */
package com.syvezo.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import com.syvezo.common.utils.AppPreferences;
import com.syvezo.common.utils.ToastUtils;

class GameDownloadListener implements DownloadListener {

    final GameActivity activity;

    GameDownloadListener(GameActivity activity) {
        this.activity = activity;
    }

    /**
     * Suppresses the lint API-level check for this method's DownloadManager calls.
     */
    @SuppressLint("NewApi")
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // The package MIME type is only the fallback used to guess the extension. The name comes
        // from the URL or Content-Disposition when they provide one.
        String filename = URLUtil.guessFileName(url, contentDisposition, "application/vnd.android.package-archive");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Overrides the mimetype the server reported, so the saved file is always typed as an
        // Android package.
        request.setMimeType("application/vnd.android.package-archive");
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = dm.enqueue(request);
        AppPreferences.getInstance().saveDownloadId(id);
        ToastUtils.showToast("开始下载");
    }
}
