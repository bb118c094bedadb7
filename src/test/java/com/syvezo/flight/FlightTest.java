/*
 * Drives the flight screens under Robolectric against a local server that is started before each
 * test. typed enters text into the city search box, lets 600 ms of main-looper time pass and reads
 * the activity's filtered city names. pickCity builds on typed: it opens the city picker from a
 * button on the flight screen, clicks the first match and hands the picker's result back to the
 * flight screen. One test checks city matching on Chinese and Latin input; the other runs a route
 * search, reads the first result row, and then queries the previous day.
 */
package com.syvezo.flight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlightTest {
    @Before
    public void servers() {
        LocalServer.start();
    }

    private static List<String> typed(FlightCityInputActivity input, String text) {
        ((EditText) input.findViewById(R.id.search_edit)).setText(text);
        // Advancing the looper clock by 600 ms, rather than only running pending tasks, lets any
        // task posted with a delay of up to 600 ms after the text change run before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        List<String> names = new ArrayList<>();
        // Reads the activity's filteredCities field directly, so the returned order is the
        // activity's own order, and the tests compare it against exact lists.
        input.filteredCities.forEach(c -> names.add(c.getCityName()));
        return names;
    }

    private static void pickCity(FlightActivity flight, int button, String text) {
        flight.findViewById(button).performClick();
        // The click must have started the picker for a result. Its intent is used to build the
        // picker and is also passed as the request to receiveResult, so the flight screen treats
        // the answer as the reply to that request.
        Intent open = shadowOf(flight).getNextStartedActivityForResult().intent;
        FlightCityInputActivity input = Robolectric.buildActivity(FlightCityInputActivity.class, open).setup().get();
        typed(input, text);
        // Only the first row is clicked, so the typed text must put the wanted city at the top of
        // the filtered list.
        shadowOf((ListView) input.findViewById(R.id.result_list)).performItemClick(0);
        shadowOf(flight).receiveResult(open, Activity.RESULT_OK, shadowOf(input).getResultIntent());
    }

    @Test
    public void citiesMatchChineseOrEnglishLetters() {
        FlightCityInputActivity input = Robolectric.buildActivity(FlightCityInputActivity.class).setup().get();
        assertEquals(List.of("杭州", "广州"), typed(input, "州"));
        // letters in order anywhere in the English name
        assertEquals(List.of("杭州", "深圳"), typed(input, "hz"));
        assertEquals(List.of("北京"), typed(input, "BeiJ"));
    }

    @Test
    public void searchThenAFailedOne() {
        FlightActivity flight = (FlightActivity) TransportHome.open(TransportHome.start(true), "flight");
        pickCity(flight, R.id.flight_org_place, "北京");
        // Partial Latin letters are enough to select Shanghai. The route title below joins the
        // Chinese names of both picks with a hyphen.
        pickCity(flight, R.id.flight_dest_place, "shangh");
        flight.findViewById(R.id.flight_search_btn).performClick();

        FlightTicketActivity tickets = Robolectric.buildActivity(FlightTicketActivity.class,
                shadowOf(flight).getNextStartedActivity()).setup().get();
        assertEquals("北京-上海", ((TextView) tickets.findViewById(R.id.flight_route_name)).getText().toString());
        // The query counts as finished once its progress dialog is no longer showing.
        TransportWait.until(() -> !tickets.progressDialog.isShowing());
        TextView count = tickets.findViewById(R.id.flight_route_num);
        assertEquals("共 3 个航班", count.getText().toString());
        ListView list = tickets.findViewById(R.id.flight_list);
        // Without populateItems the list has no laid-out children, so getChildAt(0) would find no
        // row.
        shadowOf(list).populateItems();
        android.view.View row = list.getChildAt(0);
        assertEquals("国航", ((TextView) row.findViewById(R.id.airline_name)).getText().toString());
        assertEquals("CA1501", ((TextView) row.findViewById(R.id.flight_no)).getText().toString());
        assertEquals("波音777-300", ((TextView) row.findViewById(R.id.plane_type)).getText().toString());
        assertEquals("北京首都国际机场", ((TextView) row.findViewById(R.id.org)).getText().toString());
        assertEquals("08:00", ((TextView) row.findViewById(R.id.dep_time)).getText().toString());
        assertEquals("8.5折", ((TextView) row.findViewById(R.id.lowest_discount)).getText().toString());

        // the day before today: the service answers Fail, and no empty success follows
        tickets.queryFlightPreDay(null);
        TransportWait.until(() -> !tickets.progressDialog.isShowing());
        assertEquals("request fail", ShadowToast.getTextOfLatestToast());
        // The earlier count is unchanged, which shows that the failed query leaves the previous
        // results in place.
        assertEquals("共 3 个航班", count.getText().toString());
    }
}
