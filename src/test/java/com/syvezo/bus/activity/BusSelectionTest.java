/*
 * Drives the choice of a get-on and a get-off station for one line from both the line graph and
 * the station list. Both views share their selection through the BusManager singleton, so a tap on
 * one is read back from the manager and from the other. The manager is loaded with the line, its
 * detail is prepared and any earlier selection is cleared before the activity is built, because
 * the fragments read that state on creation. The last part checks that a selection is kept per
 * line: it is empty on another line and restored on return.
 */
package com.syvezo.bus.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.syvezo.bus.BusTests;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picking the get-on and get-off stations on the line's graph and station list. */
@RunWith(RobolectricTestRunner.class)
public class BusSelectionTest {

    /**
     * Queries a line and waits for it. onFailure records nothing, so only a success can satisfy
     * the wait; the list serves as an effectively final holder the callback can write to.
     */
    private static BusLine load(BusManager manager, String id) {
        List<BusLine> loaded = new ArrayList<>();
        manager.queryBusLine(id, new ResultCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                loaded.add((BusLine) result);
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });
        BusTests.until(() -> loaded.size() == 1);
        return loaded.get(0);
    }

    @Test
    public void getOnGetOffSelection() {
        // Starts from a fresh state so no earlier test's selection or history leaks in.
        BusTests.fresh();
        BusManager manager = BusManager.getInstance();
        BusLine line = load(manager, "L7U");
        manager.storeLine(line);
        manager.setCurrentLine(line);
        manager.prepareLineDetail();
        manager.clearSelectedIndexes();
        // Saving the cleared selection ensures the line's stored history starts empty too.
        manager.saveSelection();
        BusLineDetailActivity detail = Robolectric.buildActivity(BusLineDetailActivity.class).setup().get();
        // Page 0 of the detail screen is the graph and page 1 the station list.
        GraphFragment graph = (GraphFragment) BusJobsTest.fragment(detail, 0);
        StationListFragment list = (StationListFragment) BusJobsTest.fragment(detail, 1);
        ListView stations = detail.findViewById(R.id.bus_line_detail_station_list);

        // Tapping 5 and then 2 leaves only 2: an earlier station replaces the lone pick instead of
        // pairing with it.
        graph.onBusStationClick(null, 5, 0, 0);
        graph.onBusStationClick(null, 2, 0, 0);
        assertEquals(Arrays.asList(2), manager.getSelectedIndexes());
        // A later station chosen from the list becomes the get-off station, and the list fragment
        // records it as toIndex.
        shadowOf(stations).performItemClick(6);
        assertEquals(Arrays.asList(2, 6), manager.getSelectedIndexes());
        assertEquals(6, list.toIndex);
        // Tapping the chosen get-off station on the graph removes it and keeps the get-on station.
        graph.onBusStationClick(null, 6, 0, 0);
        assertEquals(Arrays.asList(2), manager.getSelectedIndexes());
        // Removing the last pick empties the selection, and the list's fromIndex goes back to -1.
        graph.onBusStationClick(null, 2, 0, 0);
        assertEquals(Arrays.asList(), manager.getSelectedIndexes());
        assertEquals(-1, list.fromIndex);
        // 1 then 4 would make a pair; a third tap on 3 starts a new selection holding only 3.
        shadowOf(stations).performItemClick(1);
        shadowOf(stations).performItemClick(4);
        shadowOf(stations).performItemClick(3);
        assertEquals(Arrays.asList(3), manager.getSelectedIndexes());
        // The graph pairs with a pick made from the list, which shows that both views share one
        // selection.
        graph.onBusStationClick(null, 4, 0, 0);
        assertEquals(Arrays.asList(3, 4), manager.getSelectedIndexes());

        // kept with the line's history: another line starts empty, coming back brings them again
        manager.setCurrentLine(load(manager, "L7D"));
        // A line whose selection was never stored starts with none.
        manager.resetLineState();
        assertEquals(Arrays.asList(), manager.getSelectedIndexes());
        manager.setCurrentLine(line);
        manager.resetLineState();
        assertEquals(Arrays.asList(3, 4), manager.getSelectedIndexes());
        // Restoring the line also restores the target stations from the same pair.
        assertEquals(Arrays.asList(3, 4), manager.getTargetStations());
    }
}
