/*
 * Tests the train screens against the local server. It covers station lookup by pinyin initials or
 * Chinese prefix with caching, a failed ticket query for a past day, and a full search. The search
 * runs from picking stations through the class filter, the seat list and the price dialog to the
 * stop list. Activities opened by intent are built by hand from the started intents, and their
 * results are handed back with receiveResult. Background loads are awaited with
 * TransportWait.until.
 */
package com.syvezo.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.TransportWait;
import com.syvezo.activity.TransportHome;
import com.syvezo.server.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrainTest {
    @Before
    public void servers() {
        // Each test needs the local server running before any screen queries it.
        LocalServer.start();
    }

    /** Types into the station screen the button opened, picks the first match and hands it back. */
    private static void pickStation(TrainActivity train, int button, String typed, String expected) {
        // The button starts the station screen for a result. Its intent is used both to build that
        // screen and to route the result back.
        train.findViewById(button).performClick();
        Intent open = shadowOf(train).getNextStartedActivityForResult().intent;
        TrainStationInputActivity input = Robolectric.buildActivity(TrainStationInputActivity.class, open).setup().get();
        // Filtering is only meaningful once the station text has been loaded.
        TransportWait.until(() -> input.stationsText != null);
        ((EditText) input.findViewById(R.id.search_edit)).setText(typed);
        // Advances the main looper clock by 600 ms after typing, before the result list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView list = input.findViewById(R.id.result_list);
        assertEquals(expected, ((TrainStation) list.getAdapter().getItem(0)).getStationName());
        shadowOf(list).performItemClick(0);
        // Passes the picked station back to the train screen as if the input screen had finished
        // with RESULT_OK.
        shadowOf(train).receiveResult(open, Activity.RESULT_OK, shadowOf(input).getResultIntent());
    }

    private static List<String> names(List<TrainStation> stations) {
        List<String> names = new ArrayList<>();
        stations.forEach(s -> names.add(s.getStationName()));
        return names;
    }

    @Test
    public void stationsMatchPinyinInitialsOrChinesePrefixAndAreCached() {
        TrainStationInputActivity input = Robolectric.buildActivity(TrainStationInputActivity.class).setup().get();
        // Waits until the station text has been loaded before filtering.
        TransportWait.until(() -> input.stationsText != null);
        // Latin letters match the pinyin initials of station names. "sh" gives three stations, in
        // this order.
        input.filterStations("sh");
        assertEquals(List.of("上海虹桥", "上海", "绍兴北"), names(input.stations));
        input.filterStations("hzd");
        assertEquals(List.of("杭州东"), names(input.stations));
        // Chinese text matches from the start of the name.
        input.filterStations("杭州");
        assertEquals(List.of("杭州东", "杭州"), names(input.stations));
        // A character found only in the middle of a name matches nothing.
        input.filterStations("州");
        assertEquals(List.of(), names(input.stations));
        // The loaded station text is also cached under "train_station" and must equal what the
        // screen holds.
        assertEquals(input.stationsText, com.syvezo.common.utils.ToastUtils.getCache("train_station"));
    }

    @Test
    public void dayOutOfSaleTellsTheFailure() {
        TrainStation from = new TrainStation();
        from.setStationName("杭州东");
        from.setStationCode("HGH");
        TrainStation to = new TrainStation();
        to.setStationName("上海虹桥");
        to.setStationCode("AOH");
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        // A departure date of yesterday, which the ticket query cannot serve.
        yesterday.add(java.util.Calendar.DAY_OF_YEAR, -1);
        Intent intent = new Intent().putExtra("org", from).putExtra("dest", to).putExtra("depart_time", yesterday)
                .putExtra("train_class", "GCDZTK");
        TrainTicketActivity tickets = Robolectric.buildActivity(TrainTicketActivity.class, intent).setup().get();
        // The query is finished once the progress dialog closes. The failure toast then shows and
        // no tickets are listed.
        TransportWait.until(() -> !tickets.progressDialog.isShowing());
        assertEquals("获取余票信息失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, tickets.trainTickets.size());
    }

    @Test
    public void searchWithClassFilterThenPriceAndStops() {
        TrainActivity train = (TrainActivity) TransportHome.open(TransportHome.start(true), "train");
        pickStation(train, R.id.train_org_place, "hzd", "杭州东");
        pickStation(train, R.id.train_dest_place, "上海虹", "上海虹桥");
        ((CheckBox) train.findViewById(R.id.cb_gc)).setChecked(false);
        // Searches with the cb_gc class box unchecked.
        train.findViewById(R.id.train_search_btn).performClick();

        // The search starts the ticket screen, which is built from the started intent.
        TrainTicketActivity tickets = Robolectric.buildActivity(TrainTicketActivity.class,
                shadowOf(train).getNextStartedActivity()).setup().get();
        TransportWait.until(() -> !tickets.progressDialog.isShowing());
        ListView list = tickets.findViewById(R.id.train_list);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            codes.add(((TrainTicketInfo) list.getAdapter().getItem(i)).getTrainNum());
        }
        // With that class unchecked, only D3106 remains.
        assertEquals(List.of("D3106"), codes);
        // seats the train doesn't offer ("--") are left out
        assertEquals(List.of("一等座", "二等座", "无座"),
                new ArrayList<>(((TrainTicketInfo) list.getAdapter().getItem(0)).getTicketInfo().keySet()));
        // The route count label matches the one listed train.
        assertEquals("共 1 趟列车", ((TextView) tickets.findViewById(R.id.train_route_num)).getText().toString());

        shadowOf(list).populateItems();
        // Tapping a row's ticket info loads prices and shows them in a dialog once the progress
        // dialog closes.
        list.getChildAt(0).findViewById(R.id.ticket_info).performClick();
        TransportWait.until(() -> !tickets.progressDialog.isShowing());
        AlertDialog prices = ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(prices).getMessage().toString();
        // The dialog lists prices only for seats the train offers, so no business-class line
        // appears.
        assertTrue(text, text.contains("一等座: ¥119.5") && text.contains("二等座: ¥73.0") && !text.contains("商务座"));

        // Tapping the row itself loads stops and starts the detail screen.
        shadowOf(list).performItemClick(0);
        TransportWait.until(() -> !tickets.progressDialog.isShowing());
        TrainDetailActivity detail = Robolectric.buildActivity(TrainDetailActivity.class,
                shadowOf(tickets).getNextStartedActivity()).setup().get();
        assertEquals("D3106", ((TextView) detail.findViewById(R.id.train_detail_title)).getText().toString());
        ListView stops = detail.findViewById(R.id.train_stop_list);
        // Five stops in all, with the station after the origin second.
        assertEquals(5, stops.getAdapter().getCount());
        assertEquals("绍兴北", ((TrainStopInfo) stops.getAdapter().getItem(1)).getStationName());
    }
}
