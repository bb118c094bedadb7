/*
 * Launches the app with nobody signed in and checks the start sequence against the local server:
 * the city chosen, the server addresses and token it loads, the order in which background services
 * start, and the screen it opens next.
 */
package com.syvezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.syvezo.common.service.RestTokenService;
import com.syvezo.common.utils.AppPreferences;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.server.AppHost;
import com.syvezo.server.LocalServer;

import insigma.waybook.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
    private static final String LOGIN = "com.syvezo.user.activity.LoginActivity";
    private static final String BUS_UPDATE = "com.syvezo.bus.service.UpdateBusDataService";

    private LocalServer server;
    private AppHost host;

    @Before
    public void setUp() {
        // Each test gets the server from LocalServer.start and a new host, so it launches the app
        // afresh.
        server = LocalServer.start();
        host = new AppHost();
    }

    /** Nobody signed in, no city saved: the default city's server info and token, the updates, then sign-in. */
    @Test
    public void startLoadsDefaultCityAndOpensLogin() {
        Activity splash = host.launch();
        Intent next = host.next(20000);

        assertNotNull(next);
        // With no saved user, the start goes on to the sign-in screen and finishes the splash.
        assertEquals(LOGIN, next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.update_local_server),
                ((TextView) splash.findViewById(R.id.logo_message)).getText().toString());
        RegionManager region = RegionManager.getInstance();
        assertEquals("杭州市", region.getCurrentCity());
        // The bus server address for index 0 equals the local server's, showing the default city's
        // server info was fetched there.
        assertEquals(server.address(), region.getServerAddress("bus", 0));
        assertTrue(host.service(RestTokenService.class).isTokenValid());
        List<String> started = startedServices();
        assertTrue(started.indexOf(RestTokenService.class.getName()) >= 0);
        // indexOf gives start order; the bus update starting after the token service shows the
        // updates wait for the token.
        assertTrue(started.indexOf(BUS_UPDATE) > started.indexOf(RestTokenService.class.getName()));
    }

    /** A saved city is started with instead of the default; a city without tokens starts its updates at once. */
    @Test
    public void savedCityWithoutTokenSkipsTokenWait() {
        // Area code 320100 saved beforehand makes the start use 南京市, a city that uses no token, so
        // the token service never starts while the bus update still does.
        AppPreferences.getInstance().setSavedAreaCode(320100);
        host.launch();
        assertNotNull(host.next(20000));

        RegionManager region = RegionManager.getInstance();
        assertEquals("南京市", region.getCurrentCity());
        assertFalse(region.usesToken());
        assertFalse(startedServices().contains(RestTokenService.class.getName()));
        assertTrue(startedServices().contains(BUS_UPDATE));
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent intent : host.startedServices()) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }
}
