/*
 * Exercises the nearby place search, the route map and the navigation screens under Robolectric
 * against the local server. searchFood opens the nearby screen, clicks its first category and
 * builds the search screen from the intent that click started; names reads that screen's poiList
 * in order. The tests wait on pageNum to know a results page has arrived, and use the list's
 * footer count to tell whether more pages remain. One test sets the location client's system
 * property to "none" so that the first search has no position fix. button walks a dialog's view
 * tree to find a button by its text.
 */
package com.syvezo.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.infteh.comboseekbar.ComboSeekBar;
import com.syvezo.TransportWait;
import com.syvezo.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiTest {
    @Before
    public void servers() {
        LocalServer.start();
    }

    private static List<String> names(PoiSearchNearbyActivity search) {
        List<String> names = new ArrayList<>();
        search.poiList.forEach(p -> names.add(p.name));
        return names;
    }

    private static PoiSearchNearbyActivity searchFood() {
        PoiNearbyActivity nearby = Robolectric.buildActivity(PoiNearbyActivity.class).setup().get();
        // Position 0 of the category list is the one whose search screen is titled 美食, as asserted
        // in the first test.
        shadowOf((ListView) nearby.findViewById(R.id.category_list)).performItemClick(0);
        return Robolectric.buildActivity(PoiSearchNearbyActivity.class, shadowOf(nearby).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void nearbyPlacesOfACategoryByRadiusPageByPageThenTheRoute() {
        shadowOf(Looper.getMainLooper()).idle();
        PoiSearchNearbyActivity search = searchFood();
        assertEquals("美食", ((TextView) search.findViewById(R.id.poi_nearby_title)).getText().toString());
        // pageNum reaches 1 once the first page of results has been stored in poiList.
        TransportWait.until(() -> search.pageNum == 1);
        // 500 m around 武林广场: the three nearest, nothing more to load
        assertEquals(List.of("知味观(武林店)", "外婆家(延安路店)", "新白鹿餐厅(武林门店)"), names(search));
        ListView results = search.findViewById(R.id.result_list);
        // No footer means nothing more to load; when more pages remain, a footer holding more_id
        // is added, as the 2 km case shows.
        assertEquals(0, results.getFooterViewsCount());

        ComboSeekBar radius = search.findViewById(R.id.seekbar);
        // Child 2 of the seek bar is the 2 km option; clicking it starts a new search from page 1.
        assertEquals("2公里", ((TextView) radius.getChildAt(2)).getText().toString());
        radius.getChildAt(2).performClick();
        TransportWait.until(() -> search.pageNum == 1);
        // A full first page holds 10 places. The two remaining places arrive on page 2, giving 12,
        // after which the footer is removed.
        assertEquals(10, search.poiList.size());
        assertEquals(1, results.getFooterViewsCount());
        search.findViewById(R.id.more_id).performClick();
        TransportWait.until(() -> search.pageNum == 2);
        // 12 within 2 km, nearest first
        assertEquals(12, search.poiList.size());
        assertEquals("张生记(庆春路店)", search.poiList.get(10).name);
        assertEquals("天外天(灵隐店)", search.poiList.get(11).name);
        assertEquals(0, results.getFooterViewsCount());

        // Index 11 is the last of the 12 places, so the route screen's title must name that place.
        shadowOf(results).performItemClick(11);
        DrivingRouteMapActivity route = Robolectric.buildActivity(DrivingRouteMapActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("天外天(灵隐店)", ((TextView) route.findViewById(R.id.driving_route_title)).getText().toString());
        // routeOverlay stays null until the route arrives, so the wait ends once it is set.
        TransportWait.until(() -> route.routeOverlay != null);
        assertTrue(route.mapView.getOverlays().contains(route.routeOverlay));
    }

    @Test
    public void withoutALocationFixNoSearchUntilARadiusIsChosenWithOne() {
        PoiSearchNearbyActivity search;
        // Setting the property to "none" suppresses the fix only while the screen is being built.
        // Clearing it in finally keeps it from reaching later scans or tests, even when an
        // assertion fails.
        System.setProperty(LocationClient.PROPERTY, "none");
        try {
            shadowOf(Looper.getMainLooper()).idle();
            search = searchFood();
            assertEquals("定位失败，请稍后再试", ShadowToast.getTextOfLatestToast());
            assertTrue(search.poiList.isEmpty());
        } finally {
            System.clearProperty(LocationClient.PROPERTY);
        }
        // the next scan brings a fix; choosing a radius searches around it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ((ComboSeekBar) search.findViewById(R.id.seekbar)).getChildAt(1).performClick();
        TransportWait.until(() -> search.pageNum == 1);
        assertEquals(7, search.poiList.size());
    }

    @Test
    public void navigationNeedsStartAndDestination() {
        shadowOf(Looper.getMainLooper()).idle();
        DrivingNaviActivity navi = Robolectric.buildActivity(DrivingNaviActivity.class).setup().get();
        // With no destination set, the click only shows a toast and does not start navigation.
        navi.findViewById(R.id.button_navigation).performClick();
        assertEquals("请选择终点", ShadowToast.getTextOfLatestToast());
        // The switch button swaps start and end: "我的位置" moves to the end, and the start becomes
        // empty.
        navi.findViewById(R.id.driving_navi_switch_btn).performClick();
        assertEquals("", ((TextView) navi.findViewById(R.id.driving_navi_start)).getText().toString());
        assertEquals("我的位置", ((TextView) navi.findViewById(R.id.driving_navi_end)).getText().toString());
        navi.findViewById(R.id.button_navigation).performClick();
        assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that returns the first Button whose text matches exactly, or null if none
     * is found.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The guidance screen as the engine opens it for a planned route (no key verifies, so only this way). */
    @Test
    public void guidanceShowsTheRouteAndAsksBeforeQuitting() {
        ArrayList<RoutePlanNode> route = new ArrayList<>();
        // Two nodes, a start and a destination, are passed to the planner. Planning must succeed
        // before the guidance activity is built, because that activity shows this route.
        route.add(new RoutePlanNode(new GeoPoint(12016360, 3027460), 0, "我的位置", null));
        route.add(new RoutePlanNode(new GeoPoint(12021350, 3029100), 0, "杭州东站", null));
        assertTrue(BNRoutePlaner.getInstance().setPointsToCalcRoute(route, 0));
        ActivityController<BNavigatorActivity> controller = Robolectric.buildActivity(BNavigatorActivity.class,
                new Intent().putExtras(new Bundle())).setup();
        // Half a second of looper time lets the guidance texts fill in before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        BNavigatorActivity guide = controller.get();
        assertEquals("5.1公里后 进入 杭州东站",
                ((TextView) guide.findViewById(com.baidu.navisdk.R.id.bnav_rg_sg_guide_text)).getText().toString());
        assertEquals("全程5.1公里，约8分钟，终点：杭州东站",
                ((TextView) guide.findViewById(com.baidu.navisdk.R.id.bnav_rg_route_desc)).getText().toString());
        guide.findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_more).performClick();
        assertTrue(guide.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_catalog).isShown());

        // the back key asks; turning the screen ends the old screen, and its dialog goes with it
        guide.onBackPressed();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        // A copy of the current configuration with only the orientation changed.
        // configurationChange destroys the old activity and recreates it, which dismisses the
        // dialog it owned.
        Configuration landscape = new Configuration(guide.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertFalse(asked.isShowing());

        // After the change, controller.get() returns the new activity, so the old guide reference
        // would point at the finished screen.
        guide = controller.get();
        guide.findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_quit).performClick();
        Dialog quit = ShadowDialog.getLatestDialog();
        // "退出" is the button in the quit dialog that confirms leaving; confirming it finishes the
        // guidance screen.
        button(quit.getWindow().getDecorView(), "退出").performClick();
        assertTrue(guide.isFinishing());
    }
}
