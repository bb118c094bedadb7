/*
 * Runs the route planning, favourite, bulletin, proposal, complaint and alert settings flows end
 * to end under Robolectric, against the local server, with the user waybook signed in before each
 * test. Shared helpers move between screens: tab switches the bus screen's TabHost, next builds
 * the activity a screen started, and click presses a button found by its visible label. forResult
 * builds a screen started for a result, lets the test act on it, then relays its result code and
 * intent back so the caller reacts as on a real return. Tests read or reset shared singletons such
 * as BusManager, AppPreferences and the plan server's clock.
 */
package com.syvezo.bus.activity;

import static com.syvezo.bus.BusTests.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonObject;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusFavorite;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.service.UpdateBusDataService;
import com.syvezo.common.activity.PoiInputMapActivity;
import com.syvezo.common.model.Region;
import com.syvezo.common.utils.AppPreferences;
import com.syvezo.common.utils.DatabaseHelper;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.server.BusPlanEndpoints;
import com.syvezo.server.LocalServer;
import com.syvezo.user.utils.AccountManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import kankan.wheel.widget.WheelView;

/** The bus plan jobs (route planning, favourites, bulletins, proposals, complaints, alert settings). */
@RunWith(RobolectricTestRunner.class)
public class BusPlanJobsTest {
    /**
     * The controller is kept, not just the activity, so a test can take the bus screen through
     * pause, stop and destroy.
     */
    ActivityController<BusActivity> busScreen;
    BusActivity bus;

    @Before
    public void start() {
        // Sign-in completes before the bus screen is built, so the screen starts with a signed-in
        // account.
        signIn();
        busScreen = Robolectric.buildActivity(BusActivity.class).setup();
        bus = busScreen.get();
    }

    /** Starts the local servers and signs the user waybook in. */
    public static void signIn() {
        LocalServer.start();
        // The clock is static, so resetting it to the wall clock here keeps a clock pinned by an
        // earlier test, as in submitAProposalAndReadItsReply, from leaking into the next.
        BusPlanEndpoints.clock = System::currentTimeMillis;
        // A one-element array lets the anonymous callback set a flag the lambda below reads, since
        // captured locals must be effectively final.
        boolean[] signedIn = new boolean[1];
        AccountManager.getInstance().login("waybook", "123456", new com.syvezo.common.utils.ResultCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                signedIn[0] = true;
            }

            @Override
            public void onFailure(int code, String error) {
                throw new AssertionError(error);
            }
        });
        // Login answers on another thread, so this idles the looper until the success callback has
        // run or ten seconds pass.
        until(() -> signedIn[0]);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The tab's page of the bus screen. */
    View tab(int index, int page) {
        ((TabHost) bus.findViewById(R.id.tabhost)).setCurrentTab(index);
        // Idling lets the tab change take effect before its page is looked up by id.
        shadowOf(Looper.getMainLooper()).idle();
        return bus.findViewById(page);
    }

    /** Clicks the view that shows the text (the buttons that only have an onClick). */
    static void click(View root, String label) {
        // Searches the view tree depth first for the first shown TextView, buttons included, whose
        // text equals label; it fails the test if none matches, and idles the looper after
        // clicking so the click's posted work runs.
        View found = find(root, label);
        if (found == null) {
            throw new AssertionError("no " + label);
        }
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String label) {
        // isShown skips views with the same text that are hidden or sit under a hidden parent,
        // such as one on an inactive page.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity the screen started last. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so successive calls on one screen
        // walk through its starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the view, opens the screen it starts for a result, and hands that result back when done. */
    static <T extends Activity> T forResult(Activity from, View view, Class<T> cls, java.util.function.Consumer<T> use) {
        view.performClick();
        // Robolectric records a for-result start in both queues, so the plain copy is dropped too;
        // otherwise a later next on from would pick up this stale intent.
        Intent open = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), open.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, open).setup().get();
        use.accept(screen);
        // The child screen is expected to finish itself after use acts; the result code and intent
        // it set are then delivered to from.
        until(screen::isFinishing);
        shadowOf(from).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        // As above, advancing the paused looper by 600 ms runs work the text change posts with a
        // delay of up to that length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Types the keyword into the place search and picks the first place found. */
    static void pickPlace(RouteSearchPoiActivity search, String keyword) {
        type(search, R.id.search_edit, keyword);
        ListView results = search.findViewById(R.id.result_list);
        until(() -> results.getAdapter().getCount() > 0);
        // Clicking row 0 picks the first place; the search screen is expected to finish with it as
        // its result, which forResult waits for.
        shadowOf(results).performItemClick(0);
    }

    static PopupWindow popup() {
        // The popup most recently shown anywhere in the application, as the wheel pickers and the
        // favourites edit bar open one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Turns the wheel of the popup picker to the item and confirms. */
    static void pick(int item) {
        View content = popup().getContentView();
        ((WheelView) content.findViewById(R.id.wheel)).setCurrentItem(item, false);
        content.findViewById(R.id.confirm_btn).performClick();
    }

    /** The row of the list whose view shows the text, -1 if none. */
    static int row(ListView list, int id, String shown) {
        // Each row view is built afresh, so rows scrolled off screen are checked too; the first
        // match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (shown.equals(text(list.getAdapter().getView(i, null, list), id))) {
                return i;
            }
        }
        return -1;
    }

    static List<Integer> selection() {
        // The station indexes currently selected on the BusManager singleton's line, as left by
        // the last screen that set them.
        return BusManager.getInstance().getSelectedStations();
    }

    @Test
    public void planARouteByPlaceSearchAndMapThenOpenAStepsLine() {
        // Tab 2 of the bus screen is the route page.
        View route = tab(2, R.id.bus_route_fragment);
        forResult(bus, route.findViewById(R.id.bus_transfer_start).findViewById(R.id.search_edit),
                RouteSearchPoiActivity.class, search -> pickPlace(search, "杭州东站"));
        forResult(bus, route.findViewById(R.id.bus_transfer_end).findViewById(R.id.search_map_btn),
                PoiInputMapActivity.class, map -> {
                    // a tap in the middle of the map, which shows the device's place (武林广场)
                    MapView mapView = map.findViewById(R.id.bmapView);
                    // The tap lands at the centre of the map, where the device's position is
                    // shown, so the picked end point is named 武林广场.
                    float x = mapView.getWidth() / 2f;
                    float y = mapView.getHeight() / 2f;
                    mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                });
        assertEquals("杭州东站", text(route.findViewById(R.id.bus_transfer_start), R.id.search_edit));
        assertEquals("武林广场", text(route.findViewById(R.id.bus_transfer_end), R.id.search_edit));

        route.findViewById(R.id.bus_route_search_btn).performClick();
        BusRouteResultActivity result = next(bus, BusRouteResultActivity.class);
        ListView plans = result.findViewById(R.id.bus_route_list);
        // Plans load asynchronously; with the default order the first row is the metro plan 地铁1号线.
        until(() -> plans.getAdapter().getCount() > 0);
        // quickest first the plans change to the metro; with the fewest changes the direct lines come first
        assertEquals("地铁1号线", text(plans.getAdapter().getView(0, null, plans), R.id.bus_route_name));
        result.findViewById(R.id.bus_order_transfer).performClick();
        // After switching to the fewest-changes order the 18路 plan's row is found by its name,
        // since its position depends on the order.
        until(() -> row(plans, R.id.bus_route_name, "18路") >= 0);
        shadowOf(plans).performItemClick(row(plans, R.id.bus_route_name, "18路"));

        BusRoutePlanActivity plan = next(result, BusRoutePlanActivity.class);
        ListView steps = plan.findViewById(R.id.bus_route_plan_list);
        assertEquals("杭州东站", text(steps.getAdapter().getView(0, null, steps), R.id.plan_item_text));
        // The SMS action starts an activity whose sms_body extra describes the trip from 杭州东站 by
        // 18路 to 武林广场.
        click(plan.getWindow().getDecorView(), "短信");
        String sms = shadowOf(plan).getNextStartedActivity().getStringExtra("sms_body");
        assertTrue(sms, sms.startsWith("从杭州东站出发，步行约") && sms.contains("乘坐18路") && sms.endsWith("武林广场"));
        click(plan.getWindow().getDecorView(), "地图");
        next(plan, BusRoutePlanMapActivity.class);
        // stepTypes names each step's kind; the first "bus" step is the ride on 18路, and clicking
        // it opens that line asynchronously.
        int ride = plan.stepTypes.indexOf("bus");
        assertTrue(text(steps.getAdapter().getView(ride, null, steps), R.id.plan_item_text).startsWith("乘坐18路"));
        shadowOf(steps).performItemClick(ride);
        until(() -> shadowOf(plan).peekNextStartedActivity() != null);

        BusLineDetailActivity detail = next(plan, BusLineDetailActivity.class);
        BusLine line = BusManager.getInstance().getCurrentLine();
        assertEquals("18路", line.getLineName());
        // Stations 0 and 6 of the line are selected: boarding at 火车东站 and getting off at 武林广场.
        assertEquals(Arrays.asList(0, 6), selection());
        assertEquals("火车东站", line.getStations().get(0).getStationName());
        assertEquals("武林广场", line.getStations().get(6).getStationName());
        assertTrue(text(detail.getWindow().getDecorView(), R.id.bus_line_title).startsWith("18路"));
    }

    @Test
    public void planARouteByTheTransferServerFromHereToHomeThenOpenAStepsLine() throws Exception {
        Region city = RegionManager.getInstance().currentRegion;
        // Existing function settings are kept when present; when there are none the object starts
        // empty.
        JSONObject functions = city.getFunctions() == null ? new JSONObject() : new JSONObject(city.getFunctions());
        // Transfer type 1 with the local server's address is expected to route the search through
        // BusRouteResultActivity2 and its plan screens instead of the ones in the previous test.
        city.setFunctions(functions.put("bus", new JSONObject().put("transfertype", "1")
                .put("httpAddr", LocalServer.start().address())).toString());
        View route = tab(2, R.id.bus_route_fragment);
        forResult(bus, route.findViewById(R.id.bus_transfer_end).findViewById(R.id.search_edit),
                RouteSearchPoiActivity.class, search -> pickPlace(search, "湖滨银泰"));
        // the place is in the history now: keep it as home
        ListView history = route.findViewById(R.id.poi_history_list);
        // Positions include headers, so adding the header count clicks the first history entry,
        // the place just searched; dialog item 2 keeps it as home, named 我的家.
        shadowOf(history).performItemClick(history.getHeaderViewsCount());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("我的家", AppPreferences.getInstance().getHomePoi().getName());

        // Clicking position 0 is expected to start a plan from 我的位置 to the home place just saved.
        shadowOf(history).performItemClick(0);
        BusRouteResultActivity2 result = next(bus, BusRouteResultActivity2.class);
        ListView plans = result.findViewById(R.id.bus_route_list);
        until(() -> plans.getAdapter().getCount() > 0);
        assertEquals("我的位置", text(result.getWindow().getDecorView(), R.id.bus_transfer_start));
        assertEquals("我的家", text(result.getWindow().getDecorView(), R.id.bus_transfer_end));
        assertEquals("188路", text(plans.getAdapter().getView(0, null, plans), R.id.bus_route_name));
        shadowOf(plans).performItemClick(0);

        BusRoutePlanActivity2 plan = next(result, BusRoutePlanActivity2.class);
        ListView steps = plan.findViewById(R.id.bus_route_plan_list);
        // The step kinds in order; the single bus step sits at index 2, which is clicked below to
        // open its line.
        assertEquals(Arrays.asList("start", "walking", "bus", "walking", "end"), plan.types);
        click(plan.getWindow().getDecorView(), "地图");
        MapView map = next(plan, BusRoutePlanMapActivity2.class).findViewById(R.id.bmapView);
        // The plan's map shows exactly two overlays.
        assertEquals(2, map.getOverlays().size());
        shadowOf(steps).performItemClick(2);
        until(() -> shadowOf(plan).peekNextStartedActivity() != null);

        next(plan, BusLineDetailActivity.class);
        BusLine line = BusManager.getInstance().getCurrentLine();
        assertEquals("188路", line.getLineName());
        // The selection holds indexes into 188路's station list: boarding at 武林广场 and getting off
        // at 龙翔桥.
        assertEquals("武林广场", line.getStations().get(selection().get(0)).getStationName());
        assertEquals("龙翔桥", line.getStations().get(selection().get(1)).getStationName());
    }

    /** Line tab → search → "18" → the first line: its detail screen. */
    BusLineDetailActivity openLine() {
        // Tab 0 is the line page; the flow matches the search used in the live bus tests, always
        // taking the first result.
        View lines = tab(0, R.id.bus_line_fragment);
        lines.findViewById(R.id.search_edit).performClick();
        Intent open = shadowOf(bus).getNextStartedActivityForResult().intent;
        BusLineSearchActivity search = Robolectric.buildActivity(BusLineSearchActivity.class, open).setup().get();
        type(search, R.id.search_edit, "18");
        ListView results = search.findViewById(R.id.result_list);
        until(() -> results.getAdapter().getCount() > 0);
        shadowOf(results).performItemClick(0);
        until(search::isFinishing);
        shadowOf(bus).receiveResult(open, Activity.RESULT_OK, null);
        // The detail is started by the search screen, so its intent is read from search.
        return next(search, BusLineDetailActivity.class);
    }

    @Test
    public void addAFavouriteLineAndDeleteIt() {
        BusLineDetailActivity detail = openLine();
        // the bus screen underneath is closed meanwhile, and hears nothing of the new favourite
        BusStoreFragment closed = (BusStoreFragment) bus.getSupportFragmentManager()
                .findFragmentById(R.id.bus_store_fragment);
        // The bus screen is destroyed before the favourite is saved; its store fragment, held in
        // closed, must then stay empty.
        busScreen.pause().stop().destroy();
        detail.findViewById(R.id.bus_favorite_btn).performClick();
        BusFavoriteSettingActivity setting = next(detail, BusFavoriteSettingActivity.class);
        assertEquals("18路", text(setting.getWindow().getDecorView(), R.id.bus_favorite_name));
        setting.findViewById(R.id.get_on_station).performClick();
        // Wheel items 1 and 5 choose the boarding and alighting stations, so the saved favourite
        // shows two different stations.
        pick(1);
        setting.findViewById(R.id.get_off_station).performClick();
        pick(5);
        click(setting.getWindow().getDecorView(), "收藏");
        until(() -> "已添加收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, closed.favoriteAdapter.getCount());
        // A newly built bus screen reads the favourites again and shows the one just added.
        bus = Robolectric.buildActivity(BusActivity.class).setup().get();

        View store = tab(3, R.id.bus_store_fragment);
        ListView list = store.findViewById(R.id.bus_favorite_list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("18路", text(row, R.id.bus_favorite_name));
        String on = text(row, R.id.get_on_station);
        String off = text(row, R.id.get_off_station);
        assertTrue(on + " " + off, on.startsWith("上车: ") && off.startsWith("下车: ") && !on.equals(off));

        // on another phone the favourite comes from the server when the user signs in
        BusFavorite added = BusManager.getInstance().getFavorites().get(0);
        // Only the local database row is deleted; the copy kept by the server for the signed-in
        // user remains for the sync below.
        DatabaseHelper.getInstance().getRuntimeExceptionDao(BusFavorite.class).delete(added);
        assertEquals(0, BusManager.getInstance().getFavorites().size());
        UpdateBusDataService.startUpdateFavorite(bus);
        // startUpdateFavorite only records a service start, which Robolectric does not run, so the
        // service is built from that intent and its command run by hand.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(UpdateBusDataService.class, sync).create().startCommand(0, 1);
        until(() -> BusManager.getInstance().getFavorites().size() == 1);
        BusFavorite synced = BusManager.getInstance().getFavorites().get(0);
        // The synced favourite must match the deleted one in id and alighting station.
        assertEquals(added.getId(), synced.getId());
        assertEquals(added.getGetOffStationNum(), synced.getGetOffStationNum());

        // Edit mode shows check boxes; with row 0 checked, the popup's delete button asks for
        // confirmation, and dialog item 0 confirms it.
        store.findViewById(R.id.bus_store_edit_btn).performClick();
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.selected)).setChecked(true);
        popup().getContentView().findViewById(R.id.bus_favorite_delete_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        until(() -> "已删除收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, BusManager.getInstance().getFavorites().size());
    }

    @Test
    public void readBulletinsPageByPage() {
        tab(4, R.id.bus_more_fragment).findViewById(R.id.bus_bulletin_btn).performClick();
        BusBulletinActivity bulletins = next(bus, BusBulletinActivity.class);
        ListView list = bulletins.bulletinList.getRefreshableView();
        // The first page holds 20 bulletins, newest first; two footers show while another page
        // exists.
        until(() -> bulletins.bulletins.size() == 20);
        assertEquals("开学季线路调整", bulletins.bulletins.get(0).getTitle());
        assertEquals(2, list.getFooterViewsCount());

        bulletins.findViewById(R.id.more_id).performClick();
        // Loading the next page adds 2 bulletins, 22 in all, and one footer is left.
        until(() -> bulletins.bulletins.size() == 22);
        assertEquals(1, list.getFooterViewsCount());

        // Positions include headers, so adding the header count clicks index 21, the last
        // bulletin, which lies on the second page.
        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 21);
        BusBulletinDetailActivity detail = next(bulletins, BusBulletinDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("元旦假期线路恢复", text(screen, R.id.bus_bulletin_title));
        assertEquals("杭州公交集团 2024-01-03", text(screen, R.id.bus_bulletin_publish_info));
        assertEquals("元旦假期结束, 各线路恢复正常班次。", text(screen, R.id.bus_bulletin_content));
    }

    @Test
    public void submitAProposalAndReadItsReply() {
        tab(4, R.id.bus_more_fragment).findViewById(R.id.bus_proposal_btn).performClick();
        BusProposalActivity proposals = next(bus, BusProposalActivity.class);
        View button = find(proposals.getWindow().getDecorView(), "写建议");
        // The write button is found by its label and opens the edit screen for a result;
        // submitting finishes it and the new proposal shows first with state "1".
        forResult(proposals, button, BusProposalEditActivity.class, edit -> {
            ((EditText) edit.findViewById(R.id.bus_proposal_title)).setText("18路加密班次");
            ((EditText) edit.findViewById(R.id.bus_proposal_content)).setText("早高峰18路太挤，建议加车。");
            click(edit.getWindow().getDecorView(), "提交");
        });
        assertEquals("建议已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("18路加密班次", proposals.proposals.get(0).getTitle());
        assertEquals("1", proposals.proposals.get(0).getState());

        long later = System.currentTimeMillis() + 61000;
        // Pinning the plan server's clock 61 s ahead makes the next refresh report the proposal
        // answered, with state "2".
        BusPlanEndpoints.clock = () -> later;
        proposals.onRefresh(proposals.pullToRefreshList);
        until(() -> "2".equals(proposals.proposals.get(0).getState()));
        ListView list = proposals.pullToRefreshList.getRefreshableView();
        // Positions include headers, so this clicks the first proposal; the detail opens
        // asynchronously, hence the wait.
        shadowOf(list).performItemClick(list.getHeaderViewsCount());
        until(() -> shadowOf(proposals).peekNextStartedActivity() != null);

        BusProposalDetailActivity detail = next(proposals, BusProposalDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("18路加密班次", text(screen, R.id.bus_proposal_title));
        assertEquals("公交服务热线", text(screen, R.id.bus_proposal_replier));
        // The detail shows the replier 公交服务热线 and a reply naming the fleet the line belongs to.
        assertTrue(text(screen, R.id.bus_proposal_reply_content).contains("已转交18路所属车队"));
    }

    @Test
    public void submitAComplaintOnTheLine() {
        BusLineDetailActivity detail = openLine();
        // The error button is pressed only after the station view is shown and the looper idled.
        detail.findViewById(R.id.bus_line_detail_station_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.bus_line_error_btn).performClick();
        BusComplaintEditActivity complaint = next(detail, BusComplaintEditActivity.class);
        assertEquals("18路", text(complaint.getWindow().getDecorView(), R.id.bus_complaint_title));
        type(complaint, R.id.bus_complaint_content, "司机开车打电话");
        click(complaint.getWindow().getDecorView(), "提交");
        until(complaint::isFinishing);
        // complaints() lists what the server received in arrival order, so the last entry is this
        // submission, carrying the current line's id, the text and user id 1.
        List<JsonObject> received = BusPlanEndpoints.complaints();
        JsonObject last = received.get(received.size() - 1);
        assertEquals(BusManager.getInstance().getCurrentLine().getId(), last.get("buslineId").getAsString());
        assertEquals("司机开车打电话", last.get("content").getAsString());
        assertEquals("1", last.get("userId").getAsString());
        // at the user's location (the location stand-in's default fix)
        assertEquals(30.2746, last.get("lat").getAsDouble(), 1e-6);
    }

    @Test
    public void changeAlertSettingsAndKeepThem() {
        View more = tab(4, R.id.bus_more_fragment);
        more.findViewById(R.id.bus_alarm_btn).performClick();
        BusAlarmSettingActivity settings = next(bus, BusAlarmSettingActivity.class);
        View screen = settings.getWindow().getDecorView();
        // With nothing saved, the screen opens in station mode and shows a 5 minute notice time.
        assertTrue(((CheckBox) settings.findViewById(R.id.alarm_by_station)).isChecked());
        assertEquals("5分钟", text(screen, R.id.notify_time));

        // Switching to time mode and picking wheel item 4 gives a notice time of 10 minutes.
        settings.findViewById(R.id.alarm_by_time).performClick();
        settings.findViewById(R.id.notify_time).performClick();
        pick(4);
        assertEquals("10分钟", text(screen, R.id.notify_time));
        settings.findViewById(R.id.voice_off_btn).performClick();
        settings.findViewById(R.id.bus_freq_low).performClick();
        // Pressing 返回 leaves the screen; the preferences then hold alert mode 2, a 10 minute
        // threshold and refresh mode 2, with speech off and vibration on.
        click(screen, "返回");

        AppPreferences saved = AppPreferences.getInstance();
        assertEquals(2, saved.getAlertMode());
        assertEquals(10, saved.getTimeThreshold());
        assertEquals(2, saved.getRefreshMode());
        assertTrue(!saved.isSpeechEnabled() && saved.isVibrationEnabled());

        more.findViewById(R.id.bus_alarm_btn).performClick();
        // Reopening the screen reads the saved values back into every control changed above.
        BusAlarmSettingActivity again = next(bus, BusAlarmSettingActivity.class);
        assertTrue(((CheckBox) again.findViewById(R.id.alarm_by_time)).isChecked());
        assertTrue(!((CheckBox) again.findViewById(R.id.alarm_by_station)).isChecked());
        assertEquals("10分钟", text(again.getWindow().getDecorView(), R.id.notify_time));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.voice_off_btn)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.bus_freq_low)).isChecked());
    }
}
