/*
 * Runs a jQuery call on every progress update so elements with class head_banner are hidden while
 * the page is still loading; GameWebViewClient runs the same script again when the page finishes.
 */
package com.syvezo.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GameChromeClient extends WebChromeClient {

    final GameActivity activity;

    GameChromeClient(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // hide the page's banner
        view.loadUrl("javascript:$('.head_banner').hide();");
        super.onProgressChanged(view, newProgress);
    }

}
