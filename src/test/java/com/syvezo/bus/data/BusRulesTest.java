/*
 * Checks BusManager's arithmetic for a bus on a line: station lookup, the validity of a reported
 * stop number, the fractional position of a bus, and what remains to a target in stations, metres
 * and seconds. The test line has six stations spaced 0.01° apart northwards on one meridian, so
 * latitude alone fixes where a bus is. It also checks the natural order of BusInfo and the alert
 * thresholds of BusAlertSettings in each mode. Toasts are counted through Robolectric, starting
 * from the count before the first alert.
 */
package com.syvezo.bus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvezo.bus.BusTests;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.JsonUtils;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusRulesTest {
    private BusManager manager;
    private BusLine line;

    /** Six stations northwards along one meridian, 0.01° (about 1.1 km) apart. */
    @Before
    public void line() {
        // Built as JSON and parsed, so the line goes through the same deserialisation as server
        // data.
        StringBuilder json = new StringBuilder("{\"id\":\"L1\",\"lineName\":\"1路\",\"stations\":[");
        for (int i = 0; i < 6; i++) {
            // Station i has id Si, name 站i and latitude 30 + i/100, so station 0 lies at 30.00 and
            // station 5 at 30.05.
            json.append(i > 0 ? "," : "").append("{\"id\":\"S").append(i).append("\",\"stationName\":\"站")
                    .append(i).append("\",\"lng\":120.0,\"lat\":").append(30 + i / 100.0).append('}');
        }
        line = JsonUtils.fromJsonString(json.append("]}").toString(), BusLine.class);
        // Reset first, so getInstance returns a manager with no state left from other tests.
        BusTests.fresh();
        manager = BusManager.getInstance();
        manager.setCurrentLine(line);
    }

    /**
     * seq is the 1-based stop number the bus reports; arrvLft "1" is at that stop and "2" has left
     * it.
     */
    private static BusInfo bus(int seq, String arrvLft, double lat, double velocity) {
        BusInfo bus = new BusInfo();
        bus.setStationSeqNum((short) seq);
        bus.setIsArrvLft(arrvLft);
        bus.setLng(120.0);
        bus.setLat(lat);
        bus.setVelocity(velocity);
        return bus;
    }

    /**
     * Ground distance between two points on the test meridian, used to build the expected values.
     */
    private static float metres(double lat1, double lat2) {
        return ToastUtils.distance(lat1, 120.0, lat2, 120.0);
    }

    @Test
    public void stationIndexesAndValidity() {
        // Both lookups return a 0-based index, or -1 when the name or id is absent.
        assertEquals(3, manager.getStationIndex(line, "站3"));
        assertEquals(-1, manager.getStationIndex(line, "站9"));
        assertEquals(4, manager.findStationNum(line, "S4"));
        assertEquals(-1, manager.findStationNum(line, "S9"));
        // Reported numbers are valid from 1 to 6 for six stations; 0 and 7 fall outside.
        assertTrue(BusManager.isBusInfoValid(manager, bus(1, "1", 30, 0)));
        assertTrue(BusManager.isBusInfoValid(manager, bus(6, "1", 30.05, 0)));
        assertFalse(BusManager.isBusInfoValid(manager, bus(0, "1", 30, 0)));
        assertFalse(BusManager.isBusInfoValid(manager, bus(7, "1", 30, 0)));
    }

    @Test
    public void positionOnTheLine() {
        BusInfo standing = bus(3, "1", 30.02, 0);
        manager.updateStationInfo(standing);
        manager.updateDistanceInfo(standing);
        // Stop 3 is index 2, and a bus standing there sits exactly at position 2.
        assertEquals(2, standing.getArrvStationNum());
        assertEquals(2f, standing.getPositionNum(), 0.001);

        BusInfo driving = bus(3, "2", 30.0225, 8);
        manager.updateStationInfo(driving);
        // Stop data alone puts a bus that has left index 2 halfway along, at 2.5.
        assertEquals(2.5f, driving.getPositionNum(), 0.001);
        manager.updateDistanceInfo(driving);
        assertEquals(2, driving.getArrvStationNum());
        // 30.0225 is a quarter of the way from 30.02 to 30.03, so the coordinates refine the
        // position to 2.25.
        assertEquals(2.25f, driving.getPositionNum(), 0.01);

        BusInfo atTerminus = bus(6, "2", 30.05, 0);
        manager.updateStationInfo(atTerminus);
        manager.updateDistanceInfo(atTerminus);
        // A bus that has left the last station is clamped to 5 instead of 5.5.
        assertEquals(5f, atTerminus.getPositionNum(), 0.001);
    }

    @Test
    public void leftStationsMetresAndSeconds() {
        BusInfo driving = bus(3, "2", 30.0225, 8);
        driving.setAverageVelocity(5.0);
        manager.updateStationInfo(driving);
        manager.updateDistanceInfo(driving);
        manager.setBusTarget(driving, 5);
        assertEquals(Integer.valueOf(5), driving.getTarget());
        // From position 2.25 to index 5 there are 3 stations left.
        assertEquals(Integer.valueOf(3), driving.getLeftStation());
        // The distance runs from the bus to station 3 and then along each later station to the
        // target.
        int metres = Math.round(metres(30.0225, 30.03) + metres(30.03, 30.04) + metres(30.04, 30.05));
        assertEquals(metres, driving.getLeftDistance().intValue(), 1);
        // At an average of 5 m/s the time is the distance divided by 5.
        assertEquals(Math.round(metres / 5.0), driving.getLeftTime().intValue(), 1);

        // no target: counted to the terminus; standing still without an average speed: no time
        BusInfo standing = bus(2, "1", 30.01, 0);
        manager.updateStationInfo(standing);
        manager.setBusTarget(standing, null);
        assertNull(standing.getTarget());
        // With no target the count runs to the terminus: index 5 minus index 1 gives 4.
        assertEquals(Integer.valueOf(4), standing.getLeftStation());
        assertEquals(Math.round(4 * metres(30.0, 30.01)), standing.getLeftDistance().intValue(), 2);
        // Zero speed and no average speed give no estimate rather than a division by zero.
        assertNull(standing.getLeftTime());

        // no position known: stations only
        BusInfo unknown = bus(2, "1", 0, 0);
        // A zero latitude and longitude counts as an unknown position.
        unknown.setLng(0);
        manager.updateStationInfo(unknown);
        manager.setBusTarget(unknown, 3);
        // The station count still works from the stop number: index 3 minus index 1 gives 2.
        assertEquals(Integer.valueOf(2), unknown.getLeftStation());
        assertNull(unknown.getLeftDistance());
    }

    /**
     * A bus with its remaining counts already filled in, as the alert checks and the sort read
     * them.
     */
    private static BusInfo near(int target, int stations, int metres, int seconds) {
        BusInfo bus = new BusInfo();
        bus.setTarget(target);
        bus.setLeftStation(stations);
        bus.setLeftDistance(metres);
        bus.setLeftTime(seconds);
        return bus;
    }

    /** The bus list: buses heading for a watched station first, nearest first; the others by position. */
    @Test
    public void busOrder() {
        BusInfo second = near(4, 2, 900, 90);
        second.setPositionNum(2);
        BusInfo first = near(4, 1, 300, 30);
        first.setPositionNum(3);
        BusInfo free = new BusInfo();
        free.setPositionNum(1);
        List<BusInfo> buses = new ArrayList<BusInfo>(Arrays.asList(free, second, first));
        // Sorting uses BusInfo's natural order: first, with 1 station and 300 m, comes before
        // second despite its higher position, and free, with no target, comes last despite
        // position 1.
        Collections.sort(buses);
        assertEquals(Arrays.asList(first, second, free), buses);
    }

    /** Each mode alerts once its own measure reaches the threshold, once per watched station. */
    @Test
    public void alertThresholds() {
        BusAlertSettings settings = BusAlertSettings.getInstance();
        settings.setStationThreshold(2);
        settings.setDistanceThreshold(500);
        settings.setTimeThreshold(2);
        // With speech and vibration off, each alert shows up only as a toast.
        settings.setSpeechEnabled(false);
        settings.setVibrationEnabled(false);
        int shown = ShadowToast.shownToastCount();

        settings.setAlertMode(BusAlertSettings.MODE_STATION);
        settings.setTargets(Collections.singletonList(4));
        // 3 stations is above the threshold of 2, and a bus for station 3 is not watched, so
        // neither alerts.
        settings.checkAlert(near(4, 3, 100, 10));
        settings.checkAlert(near(3, 1, 100, 10));
        assertEquals(shown, ShadowToast.shownToastCount());
        // The text names the station and gives both the stations and the metres left.
        settings.checkAlert(near(4, 2, 2000, 600));
        assertEquals("距离站4还有2站2000米", ShadowToast.getTextOfLatestToast());
        // One alert per watched station: a closer bus does not alert again.
        settings.checkAlert(near(4, 1, 1000, 300));
        assertEquals(shown + 1, ShadowToast.shownToastCount());

        settings.setAlertMode(BusAlertSettings.MODE_DISTANCE);
        // Setting the targets again rearms station 4 for the new mode.
        settings.setTargets(Collections.singletonList(4));
        settings.checkAlert(near(4, 1, 501, 10));
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        // Exactly 500 m is enough, even with 3 stations and 600 s left, so only distance counts in
        // this mode.
        settings.checkAlert(near(4, 3, 500, 600));
        assertEquals(shown + 2, ShadowToast.shownToastCount());

        settings.setAlertMode(BusAlertSettings.MODE_TIME);
        settings.setTargets(Collections.singletonList(4));
        // The time threshold of 2 is in minutes: 121 s does not alert and 120 s does.
        settings.checkAlert(near(4, 1, 10, 121));
        assertEquals(shown + 2, ShadowToast.shownToastCount());
        settings.checkAlert(near(4, 3, 3000, 120));
        assertEquals(shown + 3, ShadowToast.shownToastCount());

        settings.setAlertMode(BusAlertSettings.MODE_NONE);
        settings.setTargets(Collections.singletonList(4));
        // MODE_NONE never alerts, even at zero on every measure.
        settings.checkAlert(near(4, 0, 0, 0));
        assertEquals(shown + 3, ShadowToast.shownToastCount());
    }
}
