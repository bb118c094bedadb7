/*
 * Runs the line sync of UpdateBusDataService against the local server and checks what it stores
 * through ORMLite. The BusLine table is emptied first, the app asks for a sync, and the intent
 * that started the service is run by hand. A second sync after one line is deleted must bring that
 * line back and keep the area's count the same.
 */
package com.syvezo.bus.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.syvezo.bus.BusTests;
import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateBusDataServiceTest {

    /** Runs the intent the app started as the service's worker thread would. */
    private static void handle(Intent intent) throws InterruptedException {
        // Robolectric does not run an IntentService's worker, so the service is created and its
        // handler called directly.
        UpdateBusDataService service = Robolectric.buildIntentService(UpdateBusDataService.class, intent).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        // Joining waits until the handler has finished, so the assertions see the stored rows.
        worker.join();
    }

    @Test
    public void lineSyncStoresTheCitysLinesWithTheirStations() throws InterruptedException {
        BusTests.fresh();
        Application app = RuntimeEnvironment.getApplication();
        RuntimeExceptionDao<BusLine, String> lines = DatabaseHelper.getInstance().getRuntimeExceptionDao(BusLine.class);
        // Deleting every row makes the first count come only from this sync.
        for (BusLine line : lines.queryForAll()) {
            lines.delete(line);
        }

        UpdateBusDataService.startUpdateBusline(app);
        // Takes the intent the sync call started, so the service runs with the same extras the app
        // sent.
        handle(shadowOf(app).getNextStartedService());
        // Six lines are stored for area 330100.
        assertEquals(6, lines.queryForEq(BusLine.FIELD_AREA, 330100).size());
        BusLine stored = lines.queryForId("L18D");
        assertEquals("西湖文化广场", stored.getStartStationName());
        // The stations are stored with the line in route order, so the last of the eight is the
        // terminal.
        assertEquals(8, stored.getStations().size());
        assertEquals("火车东站", stored.getStations().get(7).getStationName());

        // a line lost here comes back with the next sync, the others stay as they are
        lines.deleteById("L7U");
        UpdateBusDataService.startUpdateBusline(app);
        handle(shadowOf(app).getNextStartedService());
        assertEquals(6, lines.queryForEq(BusLine.FIELD_AREA, 330100).size());
        // The restored line has its seven stations back, not just the line row.
        assertEquals(7, lines.queryForId("L7U").getStations().size());
    }
}
