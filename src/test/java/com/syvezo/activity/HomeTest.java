/*
 * Runs the app from launch to the home screen with a saved user and checks that screen: the city
 * label, the grid items and the screen each opens, switching city from the right menu, the left
 * menu entries, and the back key. Screens that would open are read from Robolectric's queue of
 * started activities rather than created, and asynchronous work is waited for by stepping the host
 * until a condition holds.
 */
package com.syvezo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.syvezo.advert.AdvertApi;
import com.syvezo.bicycle.activity.BicycleActivity;
import com.syvezo.bus.activity.BusActivity;
import com.syvezo.coach.CoachActivity;
import com.syvezo.common.activity.AboutUsActivity;
import com.syvezo.common.activity.SettingActivity;
import com.syvezo.common.utils.AppPreferences;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.flight.FlightActivity;
import com.syvezo.poi.DrivingNaviActivity;
import com.syvezo.poi.PoiNearbyActivity;
import com.syvezo.server.AppHost;
import com.syvezo.server.LocalServer;
import com.syvezo.taxi.passenger.activity.TaxiActivity;
import com.syvezo.traffic.TrafficActivity;
import com.syvezo.train.TrainActivity;
import com.syvezo.user.activity.UserActivity;
import com.syvezo.zxing.CaptureActivity;

import insigma.waybook.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private AppHost host;
    private MainActivity home;

    /** A saved user starts the app: the start runs to the home screen. */
    @Before
    public void startToHome() {
        LocalServer.start();
        AppPreferences prefs = AppPreferences.getInstance();
        // Saved credentials with the logged-in flag make the start go on to home instead of
        // sign-in; the cast below relies on that.
        prefs.setUserName("waybook");
        prefs.setUserCredential("123456");
        prefs.setLoggedIn(true);
        host = new AppHost();
        host.launch();
        // Waits, with a limit of 30000, for the intent the start sends next, then opens it as the
        // current activity.
        Intent next = host.next(30000);
        home = (MainActivity) host.open(next);
    }

    @Test
    public void startShowsTheSavedCityAndItsFeatures() {
        assertEquals("杭州市", city());
        assertTrue(RegionManager.getInstance().hasFunction("taxi"));
        StaggeredGridView grid = (StaggeredGridView) home.findViewById(R.id.main_page_grid);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            labels.append(((TextView) item.findViewById(R.id.label)).getText()).append(' ');
        }
        // Labels are joined in adapter order, each followed by a space, which is why the expected
        // string ends with one.
        assertEquals("公交 公共自行车 飞机 火车 打车 路况 扫一扫 游戏 长途汽车 导航 周边 设置 ", labels.toString());
    }

    @Test
    public void eachGridItemOpensItsScreen() {
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("bus", BusActivity.class);
        screens.put("bike", BicycleActivity.class);
        screens.put("flight", FlightActivity.class);
        screens.put("train", TrainActivity.class);
        screens.put("taxi", TaxiActivity.class);
        screens.put("traffic", TrafficActivity.class);
        screens.put("barcode", CaptureActivity.class);
        screens.put("game", GameActivity.class);
        screens.put("coach", CoachActivity.class);
        screens.put("navigation", DrivingNaviActivity.class);
        screens.put("nearby", PoiNearbyActivity.class);
        screens.put("set", SettingActivity.class);
        // Equal sizes mean the map names every grid item, so no item goes unchecked.
        assertEquals(screens.size(), home.gridItems.size());
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            clickGridItem(screen.getKey());
            // The key is the assertion message, so a failure names the item; nextScreen takes each
            // started intent off the queue, so one click matches one check.
            assertEquals(screen.getKey(), screen.getValue().getName(), nextScreen());
        }
    }

    @Test
    public void switchingCityShowsItAndOffersOnlyItsServices() {
        // Group 1 child 1 is, per the expected city, 宁波市 with area code 330200.
        pickCity(1, 1);
        until(() -> city().equals("宁波市"));
        assertEquals(Integer.valueOf(330200), RegionManager.getInstance().getCurrentAreaCode());
        assertFalse(dialogShowing());
        // Adverts for the new city arrive asynchronously, so the query is polled until only
        // nb-metro is stored.
        until(() -> AdvertApi.queryAdverts("level-20", 3).size() == 1
                && AdvertApi.queryAdverts("level-20", 3).get(0).id.equals("nb-metro"));

        clickGridItem("bike");
        // 宁波市 lacks the bike service: no screen starts and an alert shows not_supported, while bus
        // still opens.
        assertNull(nextScreen());
        assertEquals(home.getString(R.string.not_supported), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickGridItem("bus");
        assertEquals(BusActivity.class.getName(), nextScreen());
    }

    @Test
    public void aCityTheServerDoesNotServeKeepsTheCity() {
        // Group 1 child 2 is a city the server does not serve: after the dialog closes a toast
        // says so and the label keeps 杭州市.
        pickCity(1, 2);
        until(() -> !dialogShowing());
        assertEquals(home.getString(R.string.alert_city_not_supported), ShadowToast.getTextOfLatestToast());
        assertEquals("杭州市", city());
    }

    @Test
    public void leftMenuEntriesOpenTheirScreens() {
        // The left menu fragment is found by its tag home_menu; its user name field shows the
        // saved name.
        View menu = home.getSupportFragmentManager().findFragmentByTag("home_menu").getView();
        assertEquals("waybook", ((TextView) menu.findViewById(R.id.username)).getText().toString());
        menu.findViewById(R.id.user_img).performClick();
        assertEquals(UserActivity.class.getName(), nextScreen());
        menu.findViewById(R.id.about).performClick();
        assertEquals(AboutUsActivity.class.getName(), nextScreen());
    }

    @Test
    public void backClosesTheMenuElseExitsOnTheSecondPress() {
        // Opening the right menu first makes the first back press only close it, so the exit toast
        // appears at the second press and finishing at the third.
        home.findViewById(R.id.main_page_city).performClick();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertFalse(home.getString(R.string.app_exit).equals(ShadowToast.getTextOfLatestToast()));
        home.onBackPressed();
        assertEquals(home.getString(R.string.app_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private String city() {
        return ((TextView) home.findViewById(R.id.main_page_city)).getText().toString();
    }

    private void clickGridItem(String key) {
        StaggeredGridView grid = (StaggeredGridView) home.findViewById(R.id.main_page_grid);
        for (int i = 0; i < home.gridItems.size(); i++) {
            if (home.gridItems.get(i).key.equals(key)) {
                // Clicks at the item's index with the index as id; a key absent from gridItems
                // fails with the key as message.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(key);
    }

    /** Picks a city from the right menu: group 0 is the located city, then the provinces of service_city. */
    private void pickCity(int group, int child) {
        home.findViewById(R.id.main_page_city).performClick();
        ExpandableListView list = (ExpandableListView) home.getSupportFragmentManager()
                .findFragmentByTag("home_menu_right").getView().findViewById(R.id.city_list);
        // Child positions are packed and converted to the list's flat position, which
        // performItemClick expects.
        int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, position, 0);
    }

    private String nextScreen() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Gives null when no activity was started since the last call.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static boolean dialogShowing() {
        // The latest dialog is null before any dialog was shown.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private void until(BooleanSupplier done) {
        // Checks first and steps the host between checks, failing once 10000 ms of wall time pass.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); host.step()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }
}
