package com.syvezo.server;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.syvezo.common.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -q -B test-compile exec:exec@start): starts the local servers, creates the
 * Application and the launcher activity under Robolectric as Android would, runs the start to the next screen
 * and prints what each screen shows. With -Dwaybook.user=name:password the user is saved as a previous sign-in
 * leaves it, so the start signs in again and opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        LocalServer.start();
        AppHost host = new AppHost();
        String user = System.getProperty("waybook.user", "");
        if (user.contains(":")) {
            AppPreferences prefs = AppPreferences.getInstance();
            prefs.setUserName(user.substring(0, user.indexOf(':')));
            prefs.setUserCredential(user.substring(user.indexOf(':') + 1));
            prefs.setLoggedIn(true);
        }
        Activity splash = host.launch();
        String shown = AppHost.screen(splash);
        System.out.println(shown);
        Intent next = null;
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end;) {
            next = host.next(100);
            if (!AppHost.screen(splash).equals(shown)) {
                shown = AppHost.screen(splash);
                System.out.println(shown);
            }
        }
        assertNotNull("the start opened no next screen", next);
        System.out.println("-> " + next.getComponent().getClassName());
        System.out.println(AppHost.screen(host.open(next)));
    }
}
