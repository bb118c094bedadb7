package com.syvezo.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.RouteOverlay;
import com.infteh.comboseekbar.ComboSeekBar;
import com.syvezo.TransportWait;
import com.syvezo.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiTest {
    @Before
    public void servers() {
        LocalServer.start();
        // the location fix (武林广场) comes in
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(PoiSearchNearbyActivity search) {
        List<String> names = new ArrayList<>();
        search.poiList.forEach(p -> names.add(p.name));
        return names;
    }

    @Test
    public void nearbyPlacesOfACategoryByRadiusPageByPageThenTheRoute() {
        PoiNearbyActivity nearby = Robolectric.buildActivity(PoiNearbyActivity.class).setup().get();
        shadowOf((ListView) nearby.findViewById(R.id.category_list)).performItemClick(0);
        PoiSearchNearbyActivity search = Robolectric.buildActivity(PoiSearchNearbyActivity.class,
                shadowOf(nearby).getNextStartedActivity()).setup().get();
        assertEquals("美食", ((TextView) search.findViewById(R.id.poi_nearby_title)).getText().toString());
        TransportWait.until(() -> search.pageNum == 1);
        // 500 m: the three nearest, nothing more to load
        assertEquals(List.of("知味观(武林店)", "外婆家(延安路店)", "新白鹿餐厅(武林门店)"), names(search));
        ListView results = search.findViewById(R.id.result_list);
        assertEquals(0, results.getFooterViewsCount());

        ComboSeekBar radius = search.findViewById(R.id.seekbar);
        assertEquals("2公里", ((TextView) radius.getChildAt(2)).getText().toString());
        radius.getChildAt(2).performClick();
        TransportWait.until(() -> search.pageNum == 1);
        assertEquals(10, search.poiList.size());
        assertEquals(1, results.getFooterViewsCount());
        search.findViewById(R.id.more_id).performClick();
        TransportWait.until(() -> search.pageNum == 2);
        // 12 within 2 km, nearest first
        assertEquals(12, search.poiList.size());
        assertEquals("张生记(庆春路店)", search.poiList.get(10).name);
        assertEquals("天外天(灵隐店)", search.poiList.get(11).name);
        assertEquals(0, results.getFooterViewsCount());

        shadowOf(results).performItemClick(11);
        DrivingRouteMapActivity route = Robolectric.buildActivity(DrivingRouteMapActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("天外天(灵隐店)", ((TextView) route.findViewById(R.id.driving_route_title)).getText().toString());
        TransportWait.until(() -> route.routeOverlay != null);
        assertTrue(route.mapView.getOverlays().contains(route.routeOverlay));
    }

    @Test
    public void navigationToAChosenDestinationStopsAtTheKeyCheck() {
        DrivingNaviActivity navi = Robolectric.buildActivity(DrivingNaviActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("我的位置", ((TextView) navi.findViewById(R.id.driving_navi_start)).getText().toString());

        navi.findViewById(R.id.driving_navi_end).performClick();
        Intent open = shadowOf(navi).getNextStartedActivityForResult().intent;
        DrivingPoiInputActivity input = Robolectric.buildActivity(DrivingPoiInputActivity.class, open).setup().get();
        ((EditText) input.findViewById(R.id.search_edit)).setText("杭州东站");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ListView) input.findViewById(R.id.result_list)).performItemClick(0);
        shadowOf(navi).receiveResult(open, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("杭州东站", ((TextView) navi.findViewById(R.id.driving_navi_end)).getText().toString());

        // no key verifies, so the engine did not start: the route is not planned, guidance does not open
        navi.findViewById(R.id.button_navigation).performClick();
        assertEquals("导航引擎初始化失败，无法开始导航", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(navi).getNextStartedActivity());
    }
}
