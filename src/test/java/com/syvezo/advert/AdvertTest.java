/*
 * Checks the home screen's adverts against the local server with a saved user: which adverts are
 * stored and shown in the pager, the device report sent at start, and the browse and click
 * statistics posted when the home screen closes. Records reaching the server are read through
 * AdvertEndpoints, and the counts taken before an action mark where its new records begin.
 */
package com.syvezo.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.syvezo.activity.MainActivity;
import com.syvezo.advert.model.AdvertInfo;
import com.syvezo.common.utils.AppPreferences;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.server.AdvertEndpoints;
import com.syvezo.server.AppHost;
import com.syvezo.server.LocalServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    private AppHost host;

    @Before
    public void savedUser() {
        LocalServer.start();
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setUserName("waybook");
        prefs.setUserCredential("123456");
        prefs.setLoggedIn(true);
        host = new AppHost();
    }

    /** The saved user starts the app: the start runs to the home screen. */
    private MainActivity startToHome() {
        host.launch();
        return (MainActivity) host.open(host.next(30000));
    }

    /** In a city without a REST token (宁波), nothing waits for a token before the adverts are fetched. */
    @Test
    public void startStoresTheCitysAdvertsForThePagerAndReportsTheDevice() throws Exception {
        // Area code 330200 is saved before launch so the start uses that city.
        AppPreferences.getInstance().setSavedAreaCode(330200);
        MainActivity home = startToHome();
        Set<String> stored = new HashSet<>();
        for (AdvertInfo advert : AdvertApi.queryAdverts("level-20", 3)) {
            stored.add(advert.id);
        }
        assertEquals(Set.of("nb-metro"), stored);

        AdvertPagerAdapter pager = adapter(home);
        // The pager keeps three pages even with one stored advert; page 1 then has no advert.
        assertEquals(3, pager.getCount());
        assertEquals("nb-metro", advertOf(pager, 0).id);
        assertNull(advertOf(pager, 1));

        // The last device record is the one sent by this start; it carries the device udid and the
        // saved area code.
        JSONObject device = AdvertEndpoints.devices().get(AdvertEndpoints.devices().size() - 1);
        assertEquals(ToastUtils.getUdid(), device.getString("udid"));
        assertEquals(330200, device.getInt("area"));
    }

    @Test
    public void browseAndClickStatsArePostedWhenHomeCloses() throws Exception {
        startToHome();
        int views = AdvertEndpoints.views().size();
        int clicks = AdvertEndpoints.clicks().size();
        // A second MainActivity is built through a controller so the test can run its lifecycle to
        // destroy, which is when the statistics are posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdvertPagerAdapter pager = adapter(controller.get());
        ViewPager viewPager = (ViewPager) controller.get().findViewById(R.id.advert_pic_pager);
        // Moving to page 1 and back to 0 makes page 1's advert appear in the view record checked
        // below.
        viewPager.setCurrentItem(1);
        viewPager.setCurrentItem(0);
        pager.getView(0).performClick();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(advertOf(pager, 0).tarUrl, browser.getDataString());
        // Pausing, stopping and destroying the home screen sends the statistics; the server
        // receives them asynchronously.
        controller.pause().stop().destroy();

        // Steps the host until both the click list and the view list have grown past their earlier
        // sizes, or 10000 ms pass.
        for (long end = System.currentTimeMillis() + 10000; AdvertEndpoints.clicks().size() == clicks
                || AdvertEndpoints.views().size() == views; host.step()) {
            assertTrue("no stats", System.currentTimeMillis() < end);
        }
        // Index clicks is the first record added after the count was taken; ads and nums are
        // parallel arrays, here one advert clicked once.
        JSONObject click = AdvertEndpoints.clicks().get(clicks);
        assertEquals(ToastUtils.getUdid(), click.getString("udid"));
        assertEquals("[\"" + advertOf(pager, 0).id + "\"]", click.getJSONArray("ads").toString());
        assertEquals("[1]", click.getJSONArray("nums").toString());
        JSONObject view = AdvertEndpoints.views().get(views);
        assertEquals("[\"" + advertOf(pager, 1).id + "\"]", view.getJSONArray("ads").toString());
        assertTrue(view.getJSONArray("durations").getLong(0) >= 0);
    }

    private static AdvertPagerAdapter adapter(MainActivity activity) {
        return (AdvertPagerAdapter) ((ViewPager) activity.findViewById(R.id.advert_pic_pager)).getAdapter();
    }

    private static AdvertInfo advertOf(AdvertPagerAdapter pager, int page) {
        return ((AdvertView) pager.getView(page)).advert;
    }
}
