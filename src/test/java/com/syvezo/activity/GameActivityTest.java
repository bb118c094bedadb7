/*
 * Drives GameActivity under Robolectric: it checks the page the web view first loads, then feeds a
 * download event to the web view's download listener and checks what reaches the shadow download
 * manager.
 */
package com.syvezo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.webkit.WebView;

import insigma.waybook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void aGameDownloadGoesToTheDownloadManager() {
        GameActivity game = Robolectric.setupActivity(GameActivity.class);
        WebView webView = (WebView) game.findViewById(R.id.webview);
        assertEquals("https://www.play.cn/waybook?p=3g", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getDownloadListener().onDownloadStart("http://www.play.cn/apk/tank.apk", "", "",
                "application/octet-stream", 1024);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The activity saves the download request id in the waybook preferences under downloadId;
        // reading it there is how the test finds the request it queued.
        long id = game.getSharedPreferences("waybook", Context.MODE_PRIVATE).getLong("downloadId", -1);
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals("http://www.play.cn/apk/tank.apk", shadowOf(request).getUri().toString());
        assertEquals("tank.apk", shadowOf(request).getDestination().getLastPathSegment());
        // The page reported application/octet-stream, yet the queued request carries the package
        // archive type.
        assertEquals("application/vnd.android.package-archive", shadowOf(request).getMimeType());
    }
}
