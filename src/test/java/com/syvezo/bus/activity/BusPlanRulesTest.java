/*
 * Checks three rules of the bus plan screens against the local server. Route plans from one query
 * must come back ordered by distance, and the station, transfer and time buttons re-sort them by
 * their own measure. Refreshing the bulletin list after loading a second page must start over at
 * the first page. A station-mode alert must not fire while the bus has no count of stations left.
 * The route list is read once from the activity, so the later assertions rely on each button
 * rearranging that same list object.
 */
package com.syvezo.bus.activity;

import static com.syvezo.bus.BusTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.ListView;

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusAlertSettings;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusTransferRoute;
import com.syvezo.bus.model.BusTransferSegment;
import com.syvezo.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToDoubleFunction;

/** The rules the bus plan jobs rest on: plan sorting, bulletin paging, a station alert without a count. */
@RunWith(RobolectricTestRunner.class)
public class BusPlanRulesTest {

    /**
     * Maps each route to one number in list order, so that an ordering can be compared with its
     * sorted copy.
     */
    private static List<Double> values(List<BusTransferRoute> routes, ToDoubleFunction<BusTransferRoute> metric) {
        List<Double> values = new ArrayList<>();
        routes.forEach(route -> values.add(metric.applyAsDouble(route)));
        return values;
    }

    /**
     * A null comparator sorts by natural order. Sorting a copy leaves the input as it came, so
     * assertEquals(sorted(v), v) holds only when v was already ascending; ties in any order still
     * pass.
     */
    private static List<Double> sorted(List<Double> values) {
        List<Double> copy = new ArrayList<>(values);
        copy.sort(null);
        return copy;
    }

    /**
     * Joins the line names of a route's segments into one string, which serves as a signature for
     * telling plans apart without depending on object identity.
     */
    private static String names(BusTransferRoute route) {
        StringBuilder names = new StringBuilder();
        for (BusTransferSegment segment : route.getSegments()) {
            names.append(segment.getBusLine().getLineName());
        }
        return names.toString();
    }

    @Test
    public void transferPlansSortByDistanceTransfersOrStations() {
        LocalServer.start();
        // 新塘路 → 湖滨: 18路 to a change beats walking to 火车东站 for 188路
        Intent intent = new Intent().putExtra("start_name", "新塘路").putExtra("start_latE6", 30286000)
                .putExtra("start_lngE6", 120206500).putExtra("end_name", "湖滨").putExtra("end_latE6", 30258000)
                .putExtra("end_lngE6", 120164000);
        // setup() runs the activity through resume, so the route query starts before the wait
        // below.
        BusRouteResultActivity2 result = Robolectric.buildActivity(BusRouteResultActivity2.class, intent).setup().get();
        // The routes field stays null until the query answers, so nothing below can run on an
        // empty result.
        until(() -> result.routes != null);
        List<BusTransferRoute> routes = result.routes;
        assertEquals(sorted(values(routes, BusTransferRoute::getTotalDistance)),
                values(routes, BusTransferRoute::getTotalDistance));
        // Kept so the time ordering can later be shown to put this same plan first again.
        String shortest = names(routes.get(0));
        // The shortest plan here has one change, which matches the 18路 case in the comment above.
        assertEquals(1, routes.get(0).getTranferCount());

        // Each click re-sorts the captured list in place; the assertion after it would fail if the
        // screen sorted a different copy.
        result.findViewById(R.id.bus_order_station).performClick();
        assertEquals(sorted(values(routes, BusTransferRoute::getStationCount)),
                values(routes, BusTransferRoute::getStationCount));
        result.findViewById(R.id.bus_order_transfer).performClick();
        assertEquals(sorted(values(routes, BusTransferRoute::getTranferCount)),
                values(routes, BusTransferRoute::getTranferCount));
        // By transfer count the first plan is a direct one with no change.
        assertEquals(0, routes.get(0).getTranferCount());
        // A first and last plan with different counts shows that the plans really differ in
        // transfers, so the order check above is not trivially true.
        assertNotEquals(routes.get(0).getTranferCount(), routes.get(routes.size() - 1).getTranferCount());
        ListView list = result.findViewById(R.id.bus_route_list);
        // The adapter must show every plan and nothing more.
        assertEquals(routes.size(), list.getAdapter().getCount());

        result.findViewById(R.id.bus_order_time).performClick();
        // Going back to time order puts the shortest-distance plan first again, so time order and
        // distance order agree on this data.
        assertEquals(shortest, names(routes.get(0)));
        // The count label must read 共N个方案, where N is the number of plans.
        assertEquals(String.format("共%d个方案", routes.size()),
                BusPlanJobsTest.text(result.getWindow().getDecorView(), R.id.bus_route_num));
    }

    @Test
    public void refreshingBulletinsStartsAgainFromTheFirstPage() {
        BusPlanJobsTest.signIn();
        BusBulletinActivity bulletins = Robolectric.buildActivity(BusBulletinActivity.class).setup().get();
        ListView list = bulletins.bulletinList.getRefreshableView();
        // The first page holds 20 bulletins.
        until(() -> bulletins.bulletins.size() == 20);
        bulletins.findViewById(R.id.more_id).performClick();
        // The second page adds only 2, so 22 is the whole list.
        until(() -> bulletins.bulletins.size() == 22);

        bulletins.onRefresh(bulletins.bulletinList);
        // After a refresh the list must shrink back to one page, and the footers must come back to
        // two so paging can start again.
        until(() -> bulletins.bulletins.size() == 20 && list.getFooterViewsCount() == 2);
        // The first bulletin after the refresh is the head of page one.
        assertEquals("开学季线路调整", bulletins.bulletins.get(0).getTitle());
        // A ListView counts its headers and footers along with its items, so 20 items, the headers
        // and the 2 footers make up the total.
        assertEquals(20 + list.getHeaderViewsCount() + 2, list.getCount());
    }

    @Test
    public void stationAlertWaitsWhileTheStationsLeftAreUnknown() {
        LocalServer.start();
        BusAlertSettings settings = BusAlertSettings.getInstance();
        settings.setAlertMode(BusAlertSettings.MODE_STATION);
        // Station 5 is watched in station mode.
        settings.setTargets(List.of(5));
        List<BusInfo> alerts = new ArrayList<>();
        settings.setAlertListener(alerts::add);
        BusInfo bus = new BusInfo();
        // The bus heads for the watched station, but its stations-left count is never set.
        bus.setTarget(5);
        // With no count to compare against the threshold, the listener must not be called.
        settings.checkAlert(bus);
        assertEquals(0, alerts.size());
    }
}
