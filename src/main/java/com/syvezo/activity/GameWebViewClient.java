/*
 * Keeps link navigation inside the game WebView and hides the page banner again each time a page
 * finishes loading.
 */
package com.syvezo.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GameWebViewClient extends WebViewClient {

    final GameActivity activity;

    GameWebViewClient(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.loadUrl("javascript:$('.head_banner').hide();");
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the URL in this same view and returns true to mark the navigation as handled here.
        view.loadUrl(url);
        return true;
    }
}
