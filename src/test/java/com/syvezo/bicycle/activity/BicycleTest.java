/*
 * Tests the public bicycle screens as a user reaches them: nearby stations for the location fix
 * and a chosen radius, stations near a bus stop, keyword search with paging, favourites kept on
 * the server and in the app, station details, and the map. Bike counts come from BicycleEndpoints
 * and depend on its clock, which the tests fix at NOON and move forward to make counts change.
 * Asynchronous answers are awaited by stepping the host, and expected counts are read from
 * BicycleEndpoints rather than written as numbers.
 */
package com.syvezo.bicycle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import com.syvezo.bicycle.R;
import com.syvezo.bicycle.manager.BicycleStationManager;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.bus.activity.BusActivity;
import com.syvezo.bus.activity.BusLineDetailActivity;
import com.syvezo.bus.activity.BusLineSearchActivity;
import com.syvezo.bus.model.BusStation;
import com.syvezo.TransportWait;
import com.syvezo.activity.TransportHome;
import com.syvezo.server.AppHost;
import com.syvezo.server.BicycleEndpoints;
import com.syvezo.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BicycleTest {
    /**
     * A fixed epoch time in milliseconds, so bike counts derived from the endpoint clock are the
     * same on every run.
     */
    private static final long NOON = 1_800_000_000_000L;
    private AppHost host;

    @Before
    public void fixedClock() {
        BicycleEndpoints.clock = () -> NOON;
    }

    @After
    public void realClock() {
        // The clock is static, so it is put back after each test for whatever runs next.
        BicycleEndpoints.clock = System::currentTimeMillis;
    }

    private void until(BooleanSupplier done) {
        // Checks first, then steps the host between checks; fails after 10000 ms of wall time.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); host.step()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private BicycleActivity openBike() {
        host = TransportHome.start(true);
        BicycleActivity bike = (BicycleActivity) TransportHome.open(host, "bike");
        // Returns only once the first station list has arrived.
        until(() -> !bike.stations.isEmpty());
        return bike;
    }

    private static List<String> names(List<BicycleStation> stations) {
        List<String> names = new ArrayList<>();
        stations.forEach(s -> names.add(s.getStationName()));
        return names;
    }

    @Test
    public void nearbyStationsForTheFixAndTheChosenRadius() {
        BicycleActivity bike = openBike();
        // the location fix is by 武林广场; the first radius is 300 m
        assertEquals(List.of("武林广场"), names(bike.stations));
        ((ViewGroup) bike.findViewById(R.id.bicycle_seekbar)).getChildAt(2).performClick();
        // Clicking the seek bar's third child picks a larger radius; the wait holds until more
        // than the one station comes back.
        until(() -> bike.stations.size() > 1);
        assertEquals(List.of("武林广场", "杭州百货大楼", "武林门码头", "西湖文化广场", "凤起路延安路口"), names(bike.stations));
        ListView list = bike.listView;
        // populateItems lays out the rows so getChildAt can reach them; the first station row
        // follows the header views.
        shadowOf(list).populateItems();
        View row = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("1001", ((TextView) row.findViewById(R.id.bicycle_station_number)).getText().toString());
        // The expected count is computed by the endpoint for 1001 at the current clock rather than
        // written out.
        assertEquals(String.valueOf(BicycleEndpoints.bikes("1001")),
                ((TextView) row.findViewById(R.id.bicycle_borrow_status)).getText().toString());

        // a pull brings the bike counts of the listed stations up to date
        BicycleEndpoints.clock = () -> NOON + 60000;
        // With the clock a minute later, a pull refreshes the list; the wait ends when
        // refreshList.d() turns false.
        TransportWait.pull(bike.refreshList);
        until(() -> !bike.refreshList.d());
        for (BicycleStation station : bike.stations) {
            // Every listed station must now show the endpoint's count at the new time.
            assertEquals(BicycleEndpoints.bikes(station.getStationNumber()), station.getLastNumber());
        }
    }

    @Test
    public void busStationButtonSearchesAroundTheBusStation() {
        host = TransportHome.start(true);
        BusActivity bus = (BusActivity) TransportHome.open(host, "bus");
        bus.findViewById(com.syvezo.bus.R.id.bus_line_fragment).findViewById(com.syvezo.bus.R.id.search_edit).performClick();
        // The search field starts an activity for a result; Robolectric does not run it, so the
        // test builds it from that intent.
        Intent open = shadowOf(bus).getNextStartedActivityForResult().intent;
        BusLineSearchActivity search = Robolectric.buildActivity(BusLineSearchActivity.class, open).setup().get();
        ((EditText) search.findViewById(com.syvezo.bus.R.id.search_edit)).setText("18");
        ListView lines = search.findViewById(com.syvezo.bus.R.id.result_list);
        // Results for 18 arrive asynchronously; the first line is chosen, and the search finishes
        // before the line detail is built from its started intent.
        until(() -> lines.getAdapter().getCount() > 0);
        shadowOf(lines).performItemClick(0);
        until(search::isFinishing);
        BusLineDetailActivity line = Robolectric.buildActivity(BusLineDetailActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();

        // the boarding station chosen on the line, its bicycle button looks around it
        ListView stations = line.findViewById(com.syvezo.bus.R.id.bus_line_detail_station_list);
        int row = 0;
        // Scans the line's stations for 西湖文化广场 to find its row.
        while (!((BusStation) stations.getAdapter().getItem(row)).getStationName().equals("西湖文化广场")) {
            row++;
        }
        shadowOf(stations).performItemClick(row);
        shadowOf(stations).populateItems();
        View button = stations.getChildAt(row).findViewById(com.syvezo.bus.R.id.bicycle_nearby_btn);
        // After the row is chosen its bicycle button is visible; clicking it opens the bike screen
        // around that stop, which lists only the station of the same name.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        BicycleActivity bike = (BicycleActivity) host.open(host.next(5000));
        until(() -> !bike.stations.isEmpty());
        assertEquals(List.of("西湖文化广场"), names(bike.stations));
    }

    @Test
    public void keywordSearchPagesTwentyAtATime() {
        BicycleActivity bike = openBike();
        EditText edit = bike.findViewById(R.id.search_edit);
        edit.setText("10");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Search answers in pages of 20: the first page fills the list and shows the more link,
        // with two footer views.
        until(() -> bike.stations.size() == 20);
        assertEquals(View.VISIBLE, bike.moreText.getVisibility());
        assertEquals(2, bike.listView.getFooterViewsCount());
        bike.moreText.performClick();
        until(() -> bike.stations.size() == 24);
        // The second page brings the total to 24, the last being 1024, and one footer view is
        // left.
        assertEquals(1, bike.listView.getFooterViewsCount());
        assertEquals("1024", bike.stations.get(23).getStationNumber());
    }

    private static String call(String method, String path, String body) throws Exception {
        // Sends a raw HTTP request to the REST path on the local server; the body, if any, goes as
        // UTF-8 and the whole answer is returned as a UTF-8 string. HttpURLConnection throws an
        // IOException from getInputStream on an error status, which fails the test.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://"
                + LocalServer.start().address() + "/server-ue2/rest/" + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static Button favoriteButton(ListView list, int row) {
        shadowOf(list).populateItems();
        // Lays out the rows and skips the header views, so row 0 is the first station.
        return list.getChildAt(list.getHeaderViewsCount() + row).findViewById(R.id.bicycle_favorite_btn);
    }

    @Test
    public void favouritesSyncAtSignInThenAddAndRemovePerRow() throws Exception {
        // a favourite kept on the server comes into the app at sign-in
        call("POST", "bikeFavorites/", "{\"userId\":\"1\",\"bikeStationId\":\"3301001005\",\"stationNumber\":\"1005\","
                + "\"area\":330100}");
        // The favourite posted to the server above, for user 1, station 1005 and area 330100,
        // reaches BicycleStationManager during the signed-in start.
        host = TransportHome.start(true);
        until(() -> BicycleStationManager.getInstance().getFavorites().size() == 1);
        BicycleActivity bike = (BicycleActivity) TransportHome.open(host, "bike");
        until(() -> !bike.stations.isEmpty());

        Button add = favoriteButton(bike.listView, 0);
        assertEquals(bike.getString(R.string.bicycle_favorite), add.getText().toString());
        add.performClick();
        // The button's tag becomes TRUE once the add is confirmed, and its text switches to
        // already_favorite.
        until(() -> Boolean.TRUE.equals(add.getTag()));
        assertEquals(bike.getString(R.string.bicycle_already_favorite), add.getText().toString());

        bike.showBicycleFavorites(null);
        // The favourites list holds the server's station and the one just added, compared as a set
        // since order is not asserted.
        assertEquals(java.util.Set.of("西湖文化广场", "武林广场"), new java.util.HashSet<>(names(bike.stations)));
        for (int row = 0; row < 2; row++) {
            Button remove = favoriteButton(bike.listView, row);
            assertEquals(true, remove.getTag());
            remove.performClick();
            // Removing asks for confirmation; the positive button confirms and the tag turns FALSE
            // when done.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            until(() -> Boolean.FALSE.equals(remove.getTag()));
        }
        assertTrue(bike.bicycleManager.getFavorites().isEmpty());
        // Both removals reached the server too: its list for area 330100 and user 1 is empty.
        assertEquals("[]", call("GET", "bikeFavorites/330100/1", null));
    }

    @Test
    public void detailShowsTheStationAndRefreshesItsBikes() {
        BicycleActivity bike = openBike();
        shadowOf(bike.listView).performItemClick(bike.listView.getHeaderViewsCount());
        BicycleDetailActivity detail = (BicycleDetailActivity) host.open(host.next(5000));
        // The detail hides its progress dialog once the station answer is shown.
        until(() -> !detail.progressDialog.isShowing());
        TextView status = detail.findViewById(R.id.bicycle_status_info);
        // The status shows bikes and 30 minus bikes for station 1001, both from the endpoint at
        // the current clock.
        String first = String.format(detail.getString(R.string.bicycle_status), BicycleEndpoints.bikes("1001"), 30 - BicycleEndpoints.bikes("1001"));
        assertEquals(first, status.getText().toString());
        assertEquals("0571-85100001", ((TextView) detail.findViewById(R.id.bicycle_station_phone)).getText().toString());

        BicycleEndpoints.clock = () -> NOON + 60000;
        detail.refreshBicycleStatus(null);
        until(() -> !detail.progressDialog.isShowing());
        String later = String.format(detail.getString(R.string.bicycle_status), BicycleEndpoints.bikes("1001"), 30 - BicycleEndpoints.bikes("1001"));
        // A minute later the endpoint gives 1001 another count, so the refreshed status must
        // differ.
        assertTrue(!later.equals(first));
        assertEquals(later, status.getText().toString());

        detail.findViewById(R.id.bicycle_phone_line).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // Clicking the phone line starts a dial intent with the station's number.
        assertEquals("tel:0571-85100001", dial.getDataString());
    }

    @Test
    public void mapLongPressSearchesAroundThePressedPoint() {
        BicycleActivity bike = openBike();
        bike.goBicycleMap(null);
        BicycleMapActivity map = (BicycleMapActivity) host.open(host.next(5000));
        assertEquals(1, map.stationOverlay.size());
        assertEquals("武林广场", map.stationOverlay.getItem(0).getTitle());

        // GeoPoint takes latitude and longitude in millionths of a degree: 30.2448, 120.2106.
        map.onMapLongClick(new GeoPoint(30244800, 120210600));
        until(() -> map.stations.size() == 1 && map.stations.get(0).getStationName().equals("钱江新城"));
        assertEquals("钱江新城", map.stationOverlay.getItem(0).getTitle());
        // The stations around the pressed point replace the earlier ones; the overlay holds only
        // 钱江新城.
        assertEquals(1, map.stationOverlay.size());

        // a marker shows its popup and the walking route to it; the popup opens the station
        map.stationOverlay.onTap(0);
        assertEquals("钱江新城", ((TextView) map.popupView.findViewById(R.id.bicycle_map_pop_title)).getText().toString());
        // The walking route arrives asynchronously and is added to the map's overlays.
        until(() -> map.routeOverlay != null && map.mapView.getOverlays().contains(map.routeOverlay));
        map.popupView.performClick();
        BicycleDetailActivity detail = (BicycleDetailActivity) host.open(host.next(5000));
        assertEquals("钱江新城", ((TextView) detail.findViewById(R.id.bicycle_station_name)).getText().toString());
    }
}
