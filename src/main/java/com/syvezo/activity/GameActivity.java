/*
 * Hosts a remote game page in a WebView with JavaScript enabled. Page progress, downloads and
 * navigation go to three helper classes, and each of them keeps a reference back to this activity.
 */
package com.syvezo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import insigma.waybook.R;

public class GameActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the banner-hiding scripts that GameChromeClient and
        // GameWebViewClient inject.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new GameChromeClient(this));
        webView.setDownloadListener(new GameDownloadListener(this));
        webView.setWebViewClient(new GameWebViewClient(this));
        webView.loadUrl("https://www.play.cn/waybook?p=3g");
    }

    /**
     * Takes a View so it can serve as a click handler; it just runs the normal back behaviour.
     */
    public void back(View v) {
        onBackPressed();
    }
}
