/*
 * Splash screen that prepares the app on a background thread before handing over. onCreate binds
 * RestTokenService, starts two other token services, and then starts run on a new thread. run
 * refreshes server info, waits for a valid REST token when the region uses one, queues the update
 * services, and optionally logs in. It keeps the splash up for at least three seconds and ends by
 * posting MSG_FINISH to InitHandler, even after a caught exception.
 */
package com.syvezo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.syvezo.advert.service.AdvertTokenService;
import com.syvezo.advert.service.UpdateAdvertDataService;
import com.syvezo.bicycle.service.UpdateBicycleDataService;
import com.syvezo.bus.service.UpdateBusDataService;
import com.syvezo.common.service.RestTokenService;
import com.syvezo.common.utils.AppPreferences;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.user.service.UserTokenService;
import com.syvezo.user.utils.AccountManager;

import insigma.waybook.R;

import java.util.Date;

public class InitActivity extends Activity implements Runnable {

    /**
     * Message codes posted to InitHandler from the worker thread.
     */
    private static final int MSG_FINISH = 1;
    private static final int MSG_START = 2;
    private static final int MSG_UPDATING = 4;

    private Handler handler = new InitHandler(this);
    private AppPreferences preferences;
    private RegionManager cityManager;
    /**
     * Read in a loop by the worker thread; volatile makes a value stored from another thread
     * visible there.
     */
    volatile RestTokenService tokenService;
    AccountManager userManager;
    TextView logoMessage;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        logoMessage = (TextView) findViewById(R.id.logo_message);
        cityManager = RegionManager.getInstance();
        userManager = AccountManager.getInstance();
        preferences = AppPreferences.getInstance();
        // RestTokenConnection is given this activity; the wait loop in run polls tokenService.
        bindService(new Intent(InitActivity.this, RestTokenService.class), new RestTokenConnection(this), BIND_AUTO_CREATE);

        startService(new Intent(this, AdvertTokenService.class));
        startService(new Intent(this, UserTokenService.class));
        
        // run executes on this new thread, so its sleeps and waits do not block the screen.
        // Messages to handler carry progress back to the UI thread.
        new Thread(this).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns without calling super, so the Activity's default key handling, including Back,
        // does not run on the splash.
        return false;
    }

    @Override
    public void run() {
        // Start time for the three-second minimum splash enforced at the end.
        long ts = new Date().getTime();
        try {
            handler.sendEmptyMessage(MSG_START);
            initCity();
            if (cityManager.usesToken()) {
                startService(new Intent(this, RestTokenService.class));
                // wait up to 10 seconds for the bound service and a valid token
                long waitStartTs = new Date().getTime();
                // Polls every 500 ms, so the 10000 ms limit allows about 20 checks; the loop stops
                // early once a valid token appears.
                while ((tokenService == null || !tokenService.isTokenValid()) && new Date().getTime() - waitStartTs < 10000) {
                    Thread.sleep(500);
                }
                // Throwing skips the update and login steps and goes straight to MSG_FINISH.
                if (tokenService == null || !tokenService.isTokenValid()) {
                    throw new Exception("token failed");
                }
            }
            UpdateBusDataService.startUpdateBusline(this);
            // Login runs only when auto-login is saved in preferences. The logged-in check after
            // it also covers a user whose session already exists.
            if (preferences.isAutoLogin()) {
                handler.sendEmptyMessage(MSG_UPDATING);
                loginUser();
            }
            if (userManager.isLoggedIn()) {
                UpdateBusDataService.startUpdateFavorite(this);
                UpdateBicycleDataService.startUpdate(this);
            }
            UpdateAdvertDataService.startUpdateAdverts(this);
            UpdateAdvertDataService.startUploadDevice(this);
            // keep the splash screen for at least 3 seconds
            while(new Date().getTime() - ts < 3000)
                Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler.sendEmptyMessage(MSG_FINISH);
    }
    
    private void initCity() throws InterruptedException {
        cityManager.refreshServerInfo(new SilentCallback(this));
    }
    
    private void loginUser() throws InterruptedException {
        String username = preferences.getUsername();
        String password = preferences.getPassword();
        // Credentials come from AppPreferences, and the login result is reported to IdleCallback.
        userManager.login(username, password, new IdleCallback(this));
    }

}
