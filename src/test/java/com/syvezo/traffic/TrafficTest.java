/*
 * Drives the traffic bulletin screen, opened from the transport home, against a host the test
 * runs. The test loads the first page and checks its order, the anomaly flag on each visible row
 * and the time format. It then loads one more page and pulls to refresh from the top. until() is
 * the only wait, and it steps the host between checks, so host must be set before any call to it.
 */
package com.syvezo.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvezo.TransportWait;
import com.syvezo.activity.TransportHome;
import com.syvezo.server.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.util.Date;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class TrafficTest {
    private AppHost host;

    private void until(BooleanSupplier done) {
        // Calls host.step() between checks of done and fails with "timed out" after 10 s.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); host.step()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void bulletinsPageByTwentyAndRefresh() {
        host = TransportHome.start(true);
        TrafficActivity traffic = (TrafficActivity) TransportHome.open(host, "traffic");
        until(() -> traffic.roadConditions.size() == 20);
        ListView list = traffic.pullToRefreshList.getRefreshableView();
        // Two footer views while the first page is shown. After the next page loads, the count
        // drops to one.
        assertEquals(2, list.getFooterViewsCount());
        // newest first
        assertEquals("文二路车流量大，通行缓慢", traffic.roadConditions.get(0).getTitle());

        // a fault, accident, closure or roadwork is flagged
        shadowOf(list).populateItems();
        // Checks the first six rows after the header views. A title containing any of the listed
        // words must show the anomaly drawable, and any other title the common one.
        for (int i = 0; i < 6; i++) {
            View row = list.getChildAt(list.getHeaderViewsCount() + i);
            String title = ((TextView) row.findViewById(R.id.traffic_title)).getText().toString();
            int flag = shadowOf(((ImageView) row.findViewById(R.id.traffic_flag)).getDrawable()).getCreatedFromResId();
            boolean anomaly = title.matches(".*(故障|事故|关闭|施工|封道|封闭).*");
            assertEquals(title, anomaly ? R.drawable.traffic_anomaly : R.drawable.traffic_common, flag);
        }
        // The first row's start time is shown as month-day hour:minute in the default time zone,
        // converted from an instant given at UTC+8.
        assertEquals(new SimpleDateFormat("MM-dd HH:mm").format(Date.from(OffsetDateTime.parse("2024-05-01T19:00:00+08:00")
                .toInstant())), ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.begin_time))
                .getText().toString());

        traffic.loadMoreText.performClick();
        // Load more appends two bulletins to the twenty already shown.
        until(() -> traffic.roadConditions.size() == 22);
        assertEquals(1, list.getFooterViewsCount());

        // back at the top of the list, a pull reloads the first page
        list.scrollListBy(-list.getHeight());
        // A step after scrolling back to the top, before the pull gesture is simulated.
        host.step();
        TransportWait.pull(traffic.pullToRefreshList);
        // The refresh replaces the list with the first page rather than appending to it, and the
        // footer count goes back to two.
        until(() -> traffic.roadConditions.size() == 20 && !traffic.pullToRefreshList.d());
        assertEquals(2, list.getFooterViewsCount());
    }
}
