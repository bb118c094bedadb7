package com.syvezo.activity;

import android.app.Activity;
import android.content.Intent;

import com.etsy.android.grid.StaggeredGridView;
import com.syvezo.common.utils.AppPreferences;
import com.syvezo.server.AppHost;
import com.syvezo.server.LocalServer;

import insigma.waybook.R;

/** The start as a user makes it, for the transport tests: app icon → (signed in) home → a grid item. */
public final class TransportHome {
    private TransportHome() {
    }

    /** Starts the app, with the saved user "waybook" or nobody saved, and runs it to the home screen. */
    public static AppHost start(boolean signedIn) {
        LocalServer.start();
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setUserName(signedIn ? "waybook" : "");
        prefs.setUserCredential(signedIn ? "123456" : "");
        prefs.setLoggedIn(signedIn);
        AppHost host = new AppHost();
        host.launch();
        Intent next = host.next(30000);
        if (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            // nobody signed in: the start opens the sign-in screen; its "login" extra goes on to home
            host.open(next.putExtra("login", true));
            next = host.next(5000);
        }
        host.open(next);
        return host;
    }

    /** Taps the home screen's grid item with this key and opens the screen it starts. */
    public static Activity open(AppHost host, String key) {
        MainActivity home = (MainActivity) host.current();
        StaggeredGridView grid = (StaggeredGridView) home.findViewById(R.id.main_page_grid);
        for (int i = 0; i < home.gridItems.size(); i++) {
            if (home.gridItems.get(i).key.equals(key)) {
                grid.performItemClick(null, i, i);
                return host.open(host.next(5000));
            }
        }
        throw new AssertionError(key);
    }
}
