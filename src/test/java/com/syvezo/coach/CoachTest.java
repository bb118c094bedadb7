/*
 * Drives the coach screens against the local server. One test lists the coach centres and opens
 * one on the map. The other picks a departure and a destination by search, sets tomorrow as the
 * date, pages through the tickets and steps back day by day. Each tab's activity is built from the
 * intent its tab holds, because the tab host does not start it under Robolectric. Results passed
 * between activities are handed back by hand through the shadow.
 */
package com.syvezo.coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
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

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CoachTest {
    @Before
    public void servers() {
        // Each test needs the local server for its queries.
        LocalServer.start();
    }

    /** The activity a tab of the coach screen shows. */
    private static Intent tab(CoachActivity coach, int label) {
        // The tab is found by the tag that equals its label string, and its content is the intent
        // that starts the tab's activity.
        return shadowOf(shadowOf(coach.getTabHost()).getSpecByTag(coach.getString(label))).getContentAsIntent();
    }

    @Test
    public void centresListedAndFoundOnTheMap() {
        CoachActivity coach = (CoachActivity) TransportHome.open(TransportHome.start(true), "coach");
        CoachCenterActivity centres = Robolectric.buildActivity(CoachCenterActivity.class,
                tab(coach, R.string.coach_center_address)).setup().get();
        ListView list = centres.findViewById(R.id.coach_station_list);
        // Four centres are listed.
        assertEquals(4, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        CoachStationMapActivity map = Robolectric.buildActivity(CoachStationMapActivity.class,
                shadowOf(centres).getNextStartedActivity()).setup().get();
        // Item 1 opens the map titled 杭州汽车北站.
        assertEquals("杭州汽车北站", ((TextView) map.findViewById(R.id.coach_station_title)).getText().toString());
        com.baidu.mapapi.map.MapView mapView = map.findViewById(R.id.bmapView);
        // The map is done once a POI overlay appears among its overlays.
        TransportWait.until(() -> mapView.getOverlays().stream().anyMatch(o -> o instanceof com.baidu.mapapi.map.PoiOverlay));
    }

    private static void pickStation(CoachQueryActivity query, int button, String typed, String expected) {
        query.findViewById(button).performClick();
        // The station input is started for a result, so its answer must be delivered back below.
        Intent open = shadowOf(query).getNextStartedActivityForResult().intent;
        CoachStationInputActivity input = Robolectric.buildActivity(CoachStationInputActivity.class, open).setup().get();
        ((EditText) input.findViewById(R.id.search_edit)).setText(typed);
        // Advancing the main looper lets any delayed search posted by the typed text run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ListView list = input.findViewById(R.id.result_list);
        TransportWait.until(() -> list.getAdapter().getCount() > 0);
        assertEquals(expected, ((CoachStation) list.getAdapter().getItem(0)).getStationName());
        shadowOf(list).performItemClick(0);
        // The input's result goes back to the query screen, as the framework would deliver it.
        shadowOf(query).receiveResult(open, Activity.RESULT_OK, shadowOf(input).getResultIntent());
        // The chosen station's name must show on the button that opened the input.
        assertEquals(expected, ((Button) query.findViewById(button)).getText().toString());
    }

    @Test
    public void stationSearchAndTicketsByDate() {
        CoachActivity coach = (CoachActivity) TransportHome.open(TransportHome.start(true), "coach");
        CoachQueryActivity query = Robolectric.buildActivity(CoachQueryActivity.class, tab(coach, R.string.coach_query))
                .setup().get();
        pickStation(query, R.id.coach_org_place, "客运中心", "杭州汽车客运中心站");
        pickStation(query, R.id.coach_dest_place, "宁波", "宁波汽车南站");
        // tomorrow, from the date picker
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 1);
        query.findViewById(R.id.coach_depart_date).performClick();
        View picker = query.datePickPopup.getContentView();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.confirm_btn).performClick();
        // A date one day ahead is shown as 明天.
        assertEquals("明天", ((TextView) query.findViewById(R.id.day)).getText().toString());
        query.findViewById(R.id.coach_search_btn).performClick();

        CoachTicketActivity tickets = Robolectric.buildActivity(CoachTicketActivity.class,
                shadowOf(query).getNextStartedActivity()).setup().get();
        ListView list = tickets.findViewById(R.id.coach_list);
        // The tickets are loaded once the progress dialog closes.
        TransportWait.until(() -> !tickets.progressDialog.isShowing());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(format.format(day.getTime()), tickets.tickets.get(0).getBusDate());
        // 06:30 to 19:30 hourly: 14 buses, ten a page
        assertEquals(10, tickets.tickets.size());
        assertEquals("06:30", tickets.tickets.get(0).getBusStartTime());
        // The single footer is the load-more view.
        assertEquals(1, list.getFooterViewsCount());
        tickets.loadMoreView.performClick();
        TransportWait.until(() -> tickets.tickets.size() == 14);
        // A further click finds no more tickets and removes the footer, leaving the count at 14.
        tickets.loadMoreView.performClick();
        TransportWait.until(() -> list.getFooterViewsCount() == 0);
        assertEquals(14, tickets.tickets.size());

        // Steps one day back, to today, and shows that date in yyyy-MM-dd form.
        tickets.queryCoachPreDay(null);
        day.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals(format.format(day.getTime()), ((TextView) tickets.findViewById(R.id.coach_day)).getText().toString());
        TransportWait.until(() -> !tickets.progressDialog.isShowing());
        assertEquals(format.format(day.getTime()), tickets.tickets.get(0).getBusDate());
        // One more step back reaches yesterday.
        tickets.queryCoachPreDay(null);
        TransportWait.until(() -> !tickets.progressDialog.isShowing());
        // no tickets are sold for a day gone by
        assertEquals(0, tickets.tickets.size());
    }
}
