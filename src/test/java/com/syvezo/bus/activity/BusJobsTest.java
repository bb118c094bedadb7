/*
 * Drives the bus screen's line, station, live-bus, tracking and nearby-station flows under
 * Robolectric against the local server, each test starting from a freshly set-up BusActivity.
 * Screens are chained by hand: a click records a started intent on the shadow activity, and the
 * test builds the next activity from that intent. BusTests.until idles the main looper while the
 * server answers on other threads. BusEndpoints.clock is pinned to T0 before the activity is built
 * so the live bus positions the server reports are fixed, and liveBusesShownAndRefreshed moves
 * that clock on to see a refresh.
 */
package com.syvezo.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.bus.BusTests;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusAlertSettings;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.LocationService;
import com.syvezo.server.BusEndpoints;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The bus line, station, live bus and tracking jobs, each from the bus screen as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class BusJobsTest {
    /** 18路 up at this time: bus A1800 stands at 新塘路 (index 1), A1801 drives on from 建国路 (index 4). */
    private static final long T0 = 120000;

    /**
     * The bus screen every test starts from; it is rebuilt before each test, so started intents
     * recorded on its shadow never carry over between tests.
     */
    private BusActivity bus;

    @Before
    public void start() {
        // Servers and region are prepared first, and the clock is pinned before the activity is
        // built, so any request the screen makes during setup already sees T0.
        BusTests.fresh();
        BusEndpoints.clock = () -> T0;
        bus = Robolectric.buildActivity(BusActivity.class).setup().get();
    }

    /**
     * Reads the shown text of a TextView under root; the cast fails with ClassCastException if the
     * id names another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(text);
        // The main looper is paused under Robolectric, so work the text change posts with a delay
        // is only run by advancing its clock; 600 ms covers delays up to that length, which a
        // plain idle() would not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Line tab → search → types the keyword → picks the row: the detail screen it opens. */
    private BusLineDetailActivity openLine(String keyword, int row) {
        // The click starts the line search for a result; its intent is kept so the same request
        // can be answered later with receiveResult.
        bus.findViewById(R.id.bus_line_fragment).findViewById(R.id.search_edit).performClick();
        Intent open = shadowOf(bus).getNextStartedActivityForResult().intent;
        BusLineSearchActivity search = Robolectric.buildActivity(BusLineSearchActivity.class, open).setup().get();
        type(search, keyword);
        ListView results = search.findViewById(R.id.result_list);
        // Results arrive asynchronously, so this waits until the list holds more than row entries;
        // row 1 needs at least two.
        BusTests.until(() -> results.getAdapter().getCount() > row);
        shadowOf(results).performItemClick(row);
        // Picking a row finishes the search screen; only after that is the result handed back to
        // the bus screen, as on a real return, before its history is read.
        BusTests.until(search::isFinishing);
        shadowOf(bus).receiveResult(open, Activity.RESULT_OK, null);
        // The detail screen is started by the search screen, not the bus screen, so its intent is
        // taken from the search screen's shadow.
        return Robolectric.buildActivity(BusLineDetailActivity.class, shadowOf(search).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void searchALineAndOpenIt() {
        BusLineDetailActivity detail = openLine("18", 1);
        assertEquals("18路\u25B2", text(detail.getWindow().getDecorView(), R.id.bus_line_title));
        ListView stations = detail.findViewById(R.id.bus_line_detail_station_list);
        assertEquals("西湖文化广场", ((BusStation) stations.getAdapter().getItem(0)).getStationName());
        assertEquals("运营时间：06:00-22:30", text(detail.getWindow().getDecorView(), R.id.bus_operation_time));
        // The history list lives on the bus screen's line tab; its first item is expected to be
        // the line just picked, with id L18D.
        ListView history = bus.findViewById(R.id.bus_line_fragment).findViewById(R.id.bus_line_history_list);
        BusLine first = (BusLine) history.getAdapter().getItem(0);
        assertEquals("L18D", first.getId());

        // the other direction, picked from the title's menu
        detail.findViewById(R.id.bus_line_title).performClick();
        // The title's menu fills asynchronously; once it holds 3 items, item 2 is the opposite
        // direction, and picking it reloads the same station list, whose first station becomes
        // 火车东站.
        BusTests.until(() -> detail.quickAction.d() == 3);
        assertEquals("火车东站-西湖文化广场", detail.quickAction.b(2).getText().toString());
        detail.quickAction.b(2).performClick();
        assertEquals("火车东站", ((BusStation) stations.getAdapter().getItem(0)).getStationName());

        // the line on the map: its stations as markers
        detail.toBusLineMap(null);
        BusLineMapActivity map = Robolectric.buildActivity(BusLineMapActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("18路", text(map.getWindow().getDecorView(), R.id.bus_line_title));
        // Overlay index 2 of the map view is expected to be the line's station overlay, holding 8
        // stations.
        assertEquals(8, ((com.syvezo.bus.views.BusLineOverlay) ((com.baidu.mapapi.map.MapView) map
                .findViewById(R.id.bmapView)).getOverlays().get(2)).size());
    }

    private static String arriveStation(ListView buses, int row) {
        // Builds the row afresh with no convert view, so it reflects the adapter's current data,
        // and reads the station that bus is at.
        View item = buses.getAdapter().getView(row, null, buses);
        return text(item, R.id.bus_arrive_station);
    }

    @Test
    public void liveBusesShownAndRefreshed() {
        BusLineDetailActivity detail = openLine("18", 0);
        detail.findViewById(R.id.bus_line_detail_bus_btn).performClick();
        // Idling lets the live-bus tab's fragment create its view before busList reads it.
        shadowOf(Looper.getMainLooper()).idle();
        ListView buses = busList(detail);
        // At T0 two buses are reported, the first at 新塘路 and the second at 建国路.
        BusTests.until(() -> buses.getAdapter().getCount() == 2);
        assertEquals("新塘路", arriveStation(buses, 0));
        assertEquals("建国路", arriveStation(buses, 1));

        // The server clock moves on 240000 ms (four minutes) and 20 s of looper time pass, so any
        // refresh the screen schedules in that time fetches again; both buses have then moved on,
        // to 庆春路口 and 武林广场.
        BusEndpoints.clock = () -> T0 + 240000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        BusTests.until(() -> "庆春路口".equals(arriveStation(buses, 0)));
        assertEquals("武林广场", arriveStation(buses, 1));
    }

    /** The live bus tab's list (the support library wraps a fragment's view). */
    private static ListView busList(BusLineDetailActivity detail) {
        // The fragment's root view is a wrapper, so the ListView is its first child rather than
        // the root itself.
        return (ListView) ((android.view.ViewGroup) fragment(detail, 2).getView()).getChildAt(0);
    }

    /**
     * Page indexes count from 0 in the view pager's adapter; page 2 is the live-bus tab read by
     * busList.
     */
    static android.support.v4.app.Fragment fragment(BusLineDetailActivity detail, int page) {
        return ((com.syvezo.bus.activity.adapter.FragmentPageAdapter) ((android.support.v4.view.ViewPager) detail
                .findViewById(R.id.viewpager)).getAdapter()).getFragment(page);
    }

    @Test
    public void trackABusAndGetAnAlert() {
        // Alert by station count with a threshold of 1, written to the shared settings before the
        // line is opened.
        BusAlertSettings alerts = BusAlertSettings.getInstance();
        alerts.setAlertMode(BusAlertSettings.MODE_STATION);
        alerts.setStationThreshold(1);
        BusLineDetailActivity detail = openLine("18", 0);
        ListView stations = detail.findViewById(R.id.bus_line_detail_station_list);
        // Two station clicks select a pair of stations on the line; the live bus rows are then
        // expected to show 体育场路 as their target.
        shadowOf(stations).performItemClick(5);
        shadowOf(stations).performItemClick(7);
        detail.findViewById(R.id.bus_line_detail_bus_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView buses = busList(detail);
        // Twenty seconds of looper time let the live list refresh after the selection; the wait
        // also checks row 0's target text, since two rows can exist before the target is filled
        // in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        BusTests.until(() -> buses.getAdapter().getCount() == 2
                && "体育场路".equals(text(buses.getAdapter().getView(0, null, buses), R.id.bus_target_station)));
        View first = buses.getAdapter().getView(0, null, buses);
        assertEquals("建国路", text(first, R.id.bus_arrive_station));
        // Taking the bus in row 0 (at 建国路) starts the tracking screen for it.
        first.findViewById(R.id.take_bus_btn).performClick();

        BusTrackActivity track = Robolectric.buildActivity(BusTrackActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The tracking screen fills the remaining-station count asynchronously; with 1 station
        // left and a threshold of 1, the alert shows as a toast starting 距离体育场路还有1站.
        BusTests.until(() -> text(track.getWindow().getDecorView(), R.id.bus_left_station).length() > 0);
        assertEquals("体育场路", text(track.getWindow().getDecorView(), R.id.bus_target_station));
        assertEquals("1站", text(track.getWindow().getDecorView(), R.id.bus_left_station));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("距离体育场路还有1站"));
        // Only checks that the track map screen can be built and set up from the started intent
        // without failing.
        track.toBusTrackMap(null);
        Robolectric.buildActivity(BusTrackMapActivity.class, shadowOf(track).getNextStartedActivity()).setup();
    }

    @Test
    public void stationSearchAndDetail() {
        View tab = bus.findViewById(R.id.bus_station_fragment);
        tab.findViewById(R.id.search_edit).performClick();
        // The station search is started for a result, and its intent is kept to answer it after
        // the pick.
        Intent open = shadowOf(bus).getNextStartedActivityForResult().intent;
        BusStationSearchActivity search = Robolectric.buildActivity(BusStationSearchActivity.class, open).setup().get();
        type(search, "武林");
        ListView results = search.findViewById(R.id.result_list);
        BusTests.until(() -> results.getAdapter().getCount() > 0);
        // Exactly one station matches 武林.
        assertEquals(1, results.getAdapter().getCount());
        shadowOf(results).performItemClick(0);
        // The result goes back to the bus screen before the station tab's history is read; its
        // first entry is then the station picked.
        shadowOf(bus).receiveResult(open, Activity.RESULT_OK, null);
        ListView history = tab.findViewById(R.id.bus_station_history_list);
        assertEquals("武林广场", ((BusStation) history.getAdapter().getItem(0)).getStationName());

        // The station detail is started by the search screen; it reports 6 lines passing the
        // station, the first being 7路.
        BusStationDetailActivity station = Robolectric.buildActivity(BusStationDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("共有6条线路经过", text(station.getWindow().getDecorView(), R.id.bus_station_info));
        ListView lines = station.findViewById(R.id.bus_station_detail_line_list);
        assertEquals("7路", ((BusLine) lines.getAdapter().getItem(0)).getLineName());
        // Row 4 of the station's lines opens that line, which happens asynchronously, so this
        // polls without consuming until the next started activity is the line detail.
        shadowOf(lines).performItemClick(4);
        BusTests.until(() -> shadowOf(station).peekNextStartedActivity() != null && BusLineDetailActivity.class
                .getName().equals(shadowOf(station).peekNextStartedActivity().getComponent().getClassName()));
        BusLineDetailActivity detail = Robolectric.buildActivity(BusLineDetailActivity.class,
                shadowOf(station).getNextStartedActivity()).setup().get();
        // The line opened from the station is 188路, shown with the up mark.
        assertEquals("188路\u25B2", text(detail.getWindow().getDecorView(), R.id.bus_line_title));
    }

    @Test
    public void nearbyStations() {
        // The location service is started and the looper idled so a fix exists before the nearby
        // screen asks for one.
        LocationService.getInstance().start();
        shadowOf(Looper.getMainLooper()).idle();
        bus.findViewById(R.id.bus_station_fragment).findViewById(R.id.search_map_btn).performClick();
        BusNearbyStationActivity nearby = Robolectric.buildActivity(BusNearbyStationActivity.class,
                shadowOf(bus).getNextStartedActivityForResult().intent).setup().get();
        ListView list = nearby.findViewById(R.id.bus_nearby_station_list);
        BusTests.until(() -> list.getAdapter().getCount() > 0);
        // Two stations are found near that fix, in the order 武林广场 then 西湖文化广场; clicking row 1
        // opens that station's detail.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("武林广场", ((BusStation) list.getAdapter().getItem(0)).getStationName());
        assertEquals("西湖文化广场", ((BusStation) list.getAdapter().getItem(1)).getStationName());
        shadowOf(list).performItemClick(1);
        assertEquals(BusStationDetailActivity.class.getName(),
                shadowOf(nearby).getNextStartedActivity().getComponent().getClassName());
    }
}
