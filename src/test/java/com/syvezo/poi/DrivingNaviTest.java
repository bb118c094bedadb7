/*
 * Runs the driving navigation screen under Robolectric, with the local server up and the main
 * looper drained before each test. The test chooses a destination through the place-input screen,
 * returns it to the navigation screen as a result, and then checks that pressing navigate only
 * shows a toast and starts no screen.
 */
package com.syvezo.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Driving navigation; the destination search needs the city's region from the database (RegionManager). */
@RunWith(RobolectricTestRunner.class)
public class DrivingNaviTest {
    @Before
    public void servers() {
        LocalServer.start();
        // Runs whatever is already queued on the main looper, so each test begins from an idle
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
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
        // Advancing 600 ms lets the delayed search triggered by the text change fire. The idle()
        // after it runs anything that search posted, so the result list is filled before its first
        // row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((ListView) input.findViewById(R.id.result_list)).performItemClick(0);
        shadowOf(navi).receiveResult(open, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        assertEquals("杭州东站", ((TextView) navi.findViewById(R.id.driving_navi_end)).getText().toString());

        // no key verifies, so the engine did not start: no route is planned and guidance does not open
        shadowOf(navi).clearNextStartedActivities();
        navi.findViewById(R.id.button_navigation).performClick();
        assertEquals("导航引擎初始化失败，无法开始导航", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(navi).getNextStartedActivity());
    }
}
