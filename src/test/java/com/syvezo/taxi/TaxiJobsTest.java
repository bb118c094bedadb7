/*
 * Runs the passenger taxi flow end to end through an AppHost, which launches the app, opens
 * started intents as activities and steps the looper. It runs against a local server and local
 * taxi endpoints that are started before each test. openTaxi signs in a saved user and reaches the
 * taxi screen; publish and deal build on it to place a call and reach the waiting or tracking
 * screen. waitFor polls a condition by stepping the host until a 10-second wall-clock limit. After
 * each test the PassengerSession singleton is stopped, so the next test does not inherit a live
 * session.
 */
package com.syvezo.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.syvezo.common.utils.AppPreferences;
import com.syvezo.rpc.Request;
import com.syvezo.server.AppHost;
import com.syvezo.server.LocalServer;
import com.syvezo.server.TaxiEndpoints;
import com.syvezo.taxi.passenger.activity.TaxiActivity;
import com.syvezo.taxi.passenger.activity.TaxiHistoryActivity;
import com.syvezo.taxi.passenger.activity.TaxiPoiInputActivity;
import com.syvezo.taxi.passenger.activity.TaxiPublishActivity;
import com.syvezo.taxi.passenger.activity.TaxiTrackActivity;
import com.syvezo.taxi.passenger.activity.TaxiWaitActivity;
import com.syvezo.taxi.passenger.call.PassengerSession;
import com.syvezo.taxi.passenger.call.SessionState;
import com.syvezo.taxi.protocol.common.TaxiMessageTypeConst;
import com.syvezo.taxi.protocol.passenger.PassengerLogoutNotify;
import com.syvezo.taxi.protocol.transaction.TaxiTransactionInfo;
import com.syvezo.user.utils.AccountManager;

import kankan.wheel.widget.WheelView;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The taxi jobs, through the screens, against the local taxi server. */
@RunWith(RobolectricTestRunner.class)
public class TaxiJobsTest {
    /**
     * A new host is created before each test, so screen state never carries across tests.
     */
    private AppHost host;

    @Before
    public void start() {
        LocalServer.start();
        // The tests call TaxiEndpoints.start() again later to look up server-side transactions by
        // id.
        TaxiEndpoints.start();
        host = new AppHost();
    }

    @After
    public void stop() throws Exception {
        // getInstance may return null, for example when the test never reached the taxi screen, so
        // stop is called only on an existing session.
        if (PassengerSession.getInstance() != null) {
            PassengerSession.getInstance().stop();
        }
    }

    /**
     * The condition is checked before each step, so a condition that already holds returns at
     * once. Otherwise the loop steps the host until the condition holds, and fails with "waiting
     * for <what>" once 10000 ms of wall time have passed.
     */
    private void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("waiting for " + what, System.currentTimeMillis() < end);
            host.step();
        }
    }

    /**
     * A saved user starts the app; from the home screen's taxi item, the taxi screen signed in to the taxi server
     * and showing the address of the map's centre.
     */
    private TaxiActivity openTaxi() {
        // The stored name, credential and logged-in flag let the launch sign in by itself, which
        // the "sign-in" wait then checks.
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.setUserName("waybook");
        prefs.setUserCredential("123456");
        prefs.setLoggedIn(true);
        host.launch();
        Activity home = host.open(host.next(30000));
        waitFor("sign-in", () -> AccountManager.getInstance().isLoggedIn());
        AdapterView<?> grid = home.findViewById(insigma.waybook.R.id.main_page_grid);
        // Each grid item is rendered and searched for the "打车" label. The loop does not stop after
        // a click, so every item carrying that label is clicked.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (find(grid.getAdapter().getView(i, null, grid), TextView.class, "打车") != null) {
                grid.performItemClick(null, i, i);
            }
        }
        TaxiActivity taxi = openNext(TaxiActivity.class);
        // The taxi screen is ready once the latest dialog has closed and the start line reads "从
        // …" without the loading text "读取中".
        waitFor("taxi sign-in", () -> !ShadowDialog.getLatestDialog().isShowing()
                && text(taxi, R.id.from_location).startsWith("从 ") && !text(taxi, R.id.from_location).contains("读取中"));
        return taxi;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the button showing this text. */
    private static void click(Activity activity, String label) {
        // Fails with the label as the message if no matching button exists, and also if
        // performClick reports that no listener handled the click.
        View button = find(activity.getWindow().getDecorView(), Button.class, label);
        assertNotNull(label, button);
        assertTrue(button.performClick());
    }

    /** The view of this class showing this text, in the view or its children. */
    private static View find(View view, Class<? extends TextView> cls, String label) {
        // cls.isInstance also accepts subclasses, so asking for TextView also matches Buttons and
        // other TextView subclasses.
        if (cls.isInstance(view) && ((TextView) view).getText().toString().equals(label)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), cls, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private <T extends Activity> T openNext(Class<T> cls) {
        Intent next = host.next(10000);
        assertNotNull("no screen opened after " + host.current().getClass().getSimpleName(), next);
        // Compares class names, so the test fails with a clear message when an unexpected screen
        // opens, before the cast is tried.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return cls.cast(host.open(next));
    }

    /** Whether the switcher's text views hold this text (Robolectric's ViewAnimator keeps its own current view). */
    private static boolean shows(TextSwitcher switcher, String text) {
        // Checks every child rather than only the displayed one, so this is true when either text
        // view of the switcher holds the text.
        for (int i = 0; i < switcher.getChildCount(); i++) {
            if (((TextView) switcher.getChildAt(i)).getText().toString().equals(text)) {
                return true;
            }
        }
        return false;
    }

    private static int pins(MapView map) {
        int n = 0;
        // Sums the items of each ItemizedOverlay; overlays of any other type are not counted.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof ItemizedOverlay) {
                n += ((ItemizedOverlay<?>) overlay).size();
            }
        }
        return n;
    }

    /** Drags the map by (dx, dy) pixels, as a finger does. */
    private static void drag(MapView map, float dx, float dy) {
        // All three events share the same down time t, and the move and the up are 50 ms apart, so
        // the map reads them as one continuous drag from (100, 100).
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100 + dx, 100 + dy, 0));
    }

    /** From the taxi screen: next, a tip of 5, call. */
    private TaxiWaitActivity publish(TaxiActivity taxi) {
        click(taxi, "下一步");
        TaxiPublishActivity publish = openNext(TaxiPublishActivity.class);
        // One press of plus_tip gives the tip of 5 that the reservation test asserts as the bonus.
        publish.findViewById(R.id.plus_tip).performClick();
        click(publish, "立即召车");
        return openNext(TaxiWaitActivity.class);
    }

    /** From the taxi screen: a call a driver answers, up to the tracking screen showing the driver. */
    private TaxiTrackActivity deal(TaxiActivity taxi) {
        publish(taxi);
        // The waiting screen is expected to hand off to tracking once a driver answers. Driver
        // details are shown once car_no is non-empty.
        TaxiTrackActivity track = openNext(TaxiTrackActivity.class);
        waitFor("driver info", () -> text(track, R.id.car_no).length() > 0);
        return track;
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The message of the alert on the screen, "" when none shows. */
    private static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // ProgressDialog is a subclass of AlertDialog, so it is excluded explicitly; a hidden
        // alert or no alert at all gives "".
        return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
                ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : "";
    }

    /** Moves the map 4 km away from every taxi and waits for its address. */
    private void dragFarAway(TaxiActivity taxi) {
        // Moving the map sets a new pick-up point, and its address is re-read; the line shows
        // "读取中" until that finishes.
        drag(taxi.findViewById(R.id.bmapView), -500, 500);
        waitFor("address", () -> !text(taxi, R.id.from_location).contains("读取中"));
    }

    @Test
    public void signsInShowsTaxisNearbyAndSignsOut() {
        TaxiActivity taxi = openTaxi();
        assertEquals("从 武林广场,体育场路 上车", text(taxi, R.id.from_location));

        taxi.findViewById(R.id.search_taxi).performClick();
        MapView map = taxi.findViewById(R.id.bmapView);
        waitFor("taxi pins", () -> pins(map) > 0);
        // the hint line takes turns with the nearby count every 5 s
        TextSwitcher hint = taxi.findViewById(R.id.drag_map);
        String expected = "附近有" + pins(map) + "辆出租车";
        // Checks through at most two 5-second turns of the switcher before the final assertion.
        for (int i = 0; i < 2 && !shows(hint, expected); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        assertTrue(shows(hint, expected));

        taxi.findViewById(R.id.taxi_back_btn).performClick();
        waitFor("sign-out", taxi::isFinishing);
    }

    @Test
    public void aLogoutNoticeFromTheServerEndsTheSessionWithAnAlert() {
        TaxiActivity taxi = openTaxi();
        PassengerSession session = PassengerSession.getInstance();
        // The logout notice is fed straight into the session's handler, with null for the other
        // request fields. The state check right after shows that handling it moves the session to
        // Idle at once.
        session.handle(null, new Request(null, null, TaxiMessageTypeConst.PASSENGER_LOGOUT_NOTIFY, 0,
                new PassengerLogoutNotify()));
        assertEquals(SessionState.Idle, session.getState());
        waitFor("alert", () -> alert().isShowing() && !(alert() instanceof ProgressDialog));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One step lets the work triggered by the alert's button run, so the taxi screen is
        // already finishing when checked.
        host.step();
        assertTrue(taxi.isFinishing());
    }

    @Test
    public void placeSearchSetsTheStart() {
        TaxiActivity taxi = openTaxi();
        click(taxi, "选择");
        Intent request = host.next(1000);
        TaxiPoiInputActivity poi = (TaxiPoiInputActivity) host.open(request);
        ((TextView) poi.findViewById(R.id.search_edit)).setText("银泰");
        ListView list = poi.findViewById(R.id.result_list);
        // Waits for exactly two matching places before the first one is read.
        waitFor("places", () -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("银泰百货(武林店)", ((TextView) first.findViewById(R.id.name)).getText().toString());

        list.performItemClick(first, 0, 0);
        assertTrue(poi.isFinishing());
        // The picker's result is delivered by hand, as the request the taxi screen made.
        shadowOf(taxi).receiveResult(request, Activity.RESULT_OK, shadowOf(poi).getResultIntent());
        assertEquals("银泰百货(武林店)", text(taxi, R.id.from));
    }

    @Test
    public void publishSendsAReservationWithItsTip() {
        TaxiActivity taxi = openTaxi();
        click(taxi, "下一步");
        TaxiPublishActivity publish = openNext(TaxiPublishActivity.class);
        publish.findViewById(R.id.publish_to).performClick();
        Intent request = host.next(1000);
        TaxiPoiInputActivity poi = (TaxiPoiInputActivity) host.open(request);
        ((TextView) poi.findViewById(R.id.search_edit)).setText("东站");
        ListView list = poi.findViewById(R.id.result_list);
        waitFor("places in the city", () -> list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(publish).receiveResult(request, Activity.RESULT_OK, shadowOf(poi).getResultIntent());
        assertEquals("杭州东站", text(publish, R.id.publish_to));

        publish.findViewById(R.id.time).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the hour turned back to now: too early, the reservation moves to an hour ahead
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                false);
        picker.findViewById(R.id.confirm_btn).performClick();
        host.step();
        assertEquals("预约时间须在一小时之后", ShadowToast.getTextOfLatestToast());
        assertTrue(text(publish, R.id.time).startsWith("约"));
        publish.findViewById(R.id.plus_tip).performClick();
        click(publish, "立即召车");

        TaxiWaitActivity wait = openNext(TaxiWaitActivity.class);
        assertTrue(shows(wait.findViewById(R.id.taxi_wait_msginfo), "正在等待司机应答"));
        // Looks up the server's copy of the call by the session's transaction id to check what was
        // actually sent.
        TaxiTransactionInfo call = TaxiEndpoints.start().transaction(PassengerSession.getInstance().getTransactionId());
        assertEquals("武林广场,体育场路", call.getOnaddr());
        assertEquals("杭州东站", call.getOffaddr());
        assertEquals(1, (int) call.getType());
        // At least 59 minutes (59 × 60000 ms) between call and appointment, matching the one-hour
        // rule with a minute of slack.
        assertTrue(call.getApptime().getTime() - call.getCalltime().getTime() >= 59 * 60000);
        assertEquals(5, (int) call.getBonus());
    }

    @Test
    public void driverFoundOpensTrackingWithTheDriver() {
        TaxiTrackActivity track = deal(openTaxi());
        // The plate must be 浙A· followed by T and four digits.
        assertTrue(text(track, R.id.car_no).matches("浙A·T\\d{4}"));
        assertEquals(text(track, R.id.car_no), text(track, R.id.taxi_track_title));
        assertTrue(text(track, R.id.taxi_driver_name).length() > 0);
        assertTrue(text(track, R.id.praise_num).matches("\\d+"));
        MapView map = track.findViewById(R.id.taxi_track_mapview);
        // The wait ends when the map shows two pins in total.
        waitFor("driver on the map", () -> pins(map) == 2);
        assertTrue(track.findViewById(R.id.rb_good).isEnabled());
    }

    @Test
    public void cancelWhileWaiting() {
        TaxiActivity taxi = openTaxi();
        // Dragging away from all taxis keeps the call unanswered, so the call stays in the waiting
        // state.
        dragFarAway(taxi);
        TaxiWaitActivity wait = publish(taxi);
        click(wait, "取消召车");
        assertEquals("确定要取消召车吗?", alertMessage());
        // The negative button is the one that confirms cancelling, and the server's process state
        // for the call then changes.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("cancel result", () -> "本次召车已结束".equals(alertMessage()));
        assertEquals(3, (int) TaxiEndpoints.start().transaction(PassengerSession.getInstance().getTransactionId())
                .getProcessState());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        assertTrue(wait.isFinishing());
    }

    @Test
    public void callNobodyAnswersEndsWithAnAlert() {
        TaxiActivity taxi = openTaxi();
        dragFarAway(taxi);
        TaxiWaitActivity wait = publish(taxi);
        // No driver is near the dragged point, so the wait ends on the no-answer alert rather than
        // on a tracking screen.
        waitFor("no answer", () -> "暂时没有司机应答, 请稍后再试".equals(alertMessage()));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.step();
        assertTrue(wait.isFinishing());
    }

    @Test
    public void rateTheDriverThenHistoryShowsTheRatedOrder() {
        TaxiActivity taxi = openTaxi();
        TaxiTrackActivity track = deal(taxi);
        String plate = text(track, R.id.car_no);
        track.findViewById(R.id.rb_good).performClick();
        assertEquals("确定给司机好评吗?", alertMessage());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("rated", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a rating is confirmed, both rating buttons are disabled, so a driver can be rated
        // only once per order.
        assertFalse(track.findViewById(R.id.rb_good).isEnabled());
        assertFalse(track.findViewById(R.id.rb_breach).isEnabled());

        // The taxi screen is still open under tracking, so its history button can be clicked
        // directly.
        click(taxi, "历史订单");
        TaxiHistoryActivity history = openNext(TaxiHistoryActivity.class);
        ListView list = history.findViewById(R.id.taxi_history_list);
        waitFor("orders", () -> list.getAdapter().getCount() > 0);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("武林广场,体育场路", ((TextView) newest.findViewById(R.id.from)).getText().toString());

        // Reopening the newest order shows the same plate with rating still disabled, which shows
        // the rating is kept on the server side.
        list.performItemClick(newest, 0, 0);
        TaxiTrackActivity again = openNext(TaxiTrackActivity.class);
        waitFor("driver info", () -> text(again, R.id.car_no).length() > 0);
        assertEquals(plate, text(again, R.id.car_no));
        assertFalse(again.findViewById(R.id.rb_good).isEnabled());
    }
}
