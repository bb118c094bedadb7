/*
 * Shows a list of bike-share stations filled in three ways: a nearby query around coordinates
 * passed by the caller or around the last known location, a keyword search loaded PAGE_SIZE rows
 * at a time through a list footer, or the cached favorites. All network work goes through the
 * shared BicycleStationManager singleton, whose callbacks receive this activity and drive the
 * list, the footer and the refresh label. The same manager hands the current station list to
 * BicycleMapActivity and carries the chosen radius index back when that activity returns. Pulling
 * the list uploads every listed station number so their status can be refreshed.
 */
package com.syvezo.bicycle.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.infteh.comboseekbar.ComboSeekBar;
import com.syvezo.bicycle.R;
import com.syvezo.bicycle.manager.BicycleStationManager;
import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.utils.ToastUtils;
import com.umeng.a.b_2;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BicycleActivity extends Activity implements TextView.OnEditorActionListener,
        BicycleStationManager.FavoriteListener {
    /**
     * Page length for keyword search; each page asks for rows starting at the current list size,
     * so the second page of a search starts at offset 20.
     */
    private static final int PAGE_SIZE = 20;
    PullToRefreshListView refreshList;
    ListView listView;
    TextView moreText;
    LinearLayout loadingLayout;
    /**
     * Backing list of the adapter; it is cleared before each new query so paging offsets restart
     * at zero.
     */
    List<BicycleStation> stations = new ArrayList<>();
    /**
     * Local copy of the manager's favorites, reloaded through onFavoriteChanged so the favorites
     * view reflects adds and removes.
     */
    private List<BicycleFavorite> favorites = new ArrayList<>();
    BaseAdapter adapter = new BicycleStationAdapter(this);
    int[] radiusOptions;
    private String keyword;
    BicycleStationManager bicycleManager;
    private LocationService locationManager;
    private ComboSeekBar radiusSeekBar;
    /**
     * Radius passed to every nearby query, in the units of the radius option array; it starts at
     * the first option and is reset from the manager's selected index after the map screen
     * returns.
     */
    int selectedRadius;
    private View footerView;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bicycle);
        bicycleManager = BicycleStationManager.getInstance();
        // Registering here makes the manager call onFavoriteChanged on this activity; loading
        // right after gives the cache its first contents.
        bicycleManager.setListener(this);
        loadFavorites();
        locationManager = LocationService.getInstance();
        findViewById(R.id.search_map_btn).setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setHint(R.string.prompt_bicycle_station);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(this);
        refreshList = (PullToRefreshListView) findViewById(R.id.bicycle_station_list);
        refreshList.setOnRefreshListener(new RefreshListener(this));
        refreshList.setOnItemClickListener(new StationItemClickListener(this));
        listView = refreshList.getRefreshableView();
        listView.setAdapter(adapter);

        // Inflated once with no parent and attached to the list only by showLoadingFooter, so it
        // can be added and removed repeatedly.
        footerView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
        moreText = (TextView) footerView.findViewById(R.id.more_id);
        loadingLayout = (LinearLayout) footerView.findViewById(R.id.load_id);
        moreText.setOnClickListener(new RefreshClickListener(this));
        radiusSeekBar = (ComboSeekBar) findViewById(R.id.bicycle_seekbar);
        radiusOptions = getResources().getIntArray(R.array.bicycle_search_radius_option);
        selectedRadius = radiusOptions[0];
        List<String> radiusList = new ArrayList<>();
        // Builds one label per radius option by appending the unit suffix, keeping label index i
        // aligned with radiusOptions[i].
        for (int i = 0; i < radiusOptions.length; i++) {
            radiusList.add(radiusOptions[i] + "米");
        }
        radiusSeekBar.setAdapter(radiusList);
        // Index 0 matches the selectedRadius set above, so the bar and the query radius start in
        // agreement.
        radiusSeekBar.setSelection(0);
        radiusSeekBar.setOnItemClickListener(new NearbyStationClickListener(this));

        Intent intent = getIntent();
        // A caller that sets flag "bus_stop" supplies its own coordinates; if either the lng or
        // the lat extra is missing, nothing is loaded and the list stays empty.
        if ("bus_stop".equals(intent.getStringExtra("flag"))) {
            Double lng = (Double) intent.getSerializableExtra("lng");
            Double lat = (Double) intent.getSerializableExtra("lat");
            if (lng != null && lat != null) {
                searchNearbyBicycleStation(lng.doubleValue(), lat.doubleValue());
            }
        } else {
            if (locationManager.getLastLocation() == null) {
                ToastUtils.showToast(R.string.toast_location_failed);
            } else {
                BDLocation location = locationManager.getLastLocation();
                searchNearbyBicycleStation(location.getLongitude(), location.getLatitude());
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView inTextView, int inActionId, KeyEvent inKeyEvent) {
        boolean handled = false;
        // && binds tighter than ||, so this fires on the IME search action or on an Enter key-down
        // event; checking ACTION_DOWN keeps the matching key-up from searching a second time.
        if (EditorInfo.IME_ACTION_SEARCH == inActionId || null != inKeyEvent &&
                KeyEvent.ACTION_DOWN == inKeyEvent.getAction() &&
                KeyEvent.KEYCODE_ENTER == inKeyEvent.getKeyCode()) {
            submitSearch(inTextView);
        }
        return handled;
    }

    public void back(View view) {
        onBackPressed();
    }

    public void goBicycleMap(View view) {
        // Hands the current list to the shared manager, where BicycleMapActivity reads it in
        // onCreate; request code 1 is matched in onActivityResult.
        bicycleManager.setStations(stations);
        startActivityForResult(new Intent(this, BicycleMapActivity.class), 1);
    }

    public void showBicycleFavorites(View view) {
        hideLoadingFooter();
        stations.clear();
        // Favorites with no station attached are skipped, so the list can be shorter than the
        // favorites cache.
        for (BicycleFavorite favorite : favorites) {
            if (favorite.getBikeStation() != null) {
                stations.add(favorite.getBikeStation());
            }
        }
        adapter.notifyDataSetChanged();
        // Favorites carry stored station data, so a status refresh is started right after showing
        // them.
        refreshAllBicycleStatus(view);
    }

    @Override
    public void onFavoriteChanged() {
        this.loadFavorites();
    }

    private void loadFavorites() {
        favorites.clear();
        favorites.addAll(bicycleManager.getFavorites());
    }

    public void searchNearbyBicycleStation(View view) {
        if (locationManager.getLastLocation() == null) {
            ToastUtils.showToast(R.string.toast_location_failed);
            return;
        }
        BDLocation location = locationManager.getLastLocation();
        searchNearbyBicycleStation(location.getLongitude(), location.getLatitude());
    }

    /**
     * Shows a non-cancelable progress dialog, empties the list and drops the footer, then queries
     * stations within selectedRadius of the point; the callback receives the dialog along with
     * this activity.
     */
    private void searchNearbyBicycleStation(double lng, double lat) {
        ProgressDialog dialog = ProgressDialog.show(
                this, null, getString(R.string.bicycle_progress_querying),
                false, false);
        hideLoadingFooter();
        stations.clear();
        adapter.notifyDataSetChanged();
        bicycleManager.loadNearbyStations(lng, lat, selectedRadius,
                new StationListCallback(this, dialog));
    }

    private void submitSearch(View view) {
        // An empty box only shows a toast; otherwise the keyword is saved so loadMoreStations can
        // repeat the same query for later pages.
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            ToastUtils.showToast(R.string.toast_bicycle_station_empty);
        } else {
            ToastUtils.hideKeyboard(view);
            hideLoadingFooter();
            stations.clear();
            adapter.notifyDataSetChanged();
            keyword = searchEdit.getText().toString();
            queryStations(keyword, true);
        }
    }

    /**
     * Loads the next page of the saved keyword; the footer's more text is swapped for its loading
     * layout instead of a dialog, so needProgress is false.
     */
    final void loadMoreStations() {
        moreText.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        queryStations(keyword, false);
    }

    private void queryStations(String inKeyword, boolean needProgress) {
        ProgressDialog dialog = needProgress ? ProgressDialog.show(
                this, null, getString(R.string.bicycle_progress_querying),
                false, false) : null;
        try {
            // The offset is the current list size: right after a new search it is 0, and after one
            // 20-row page it is 20, so each call asks for the rows after those already listed.
            bicycleManager.searchStations(inKeyword, stations.size(),
                    PAGE_SIZE, new PagedStationCallback(this, dialog));
        } catch (UnsupportedEncodingException e) {
        }
    }

    public void refreshAllBicycleStatus(View view) {
        // Calls the list's refresh-start method and the upload only when refreshList.d() returns
        // false.
        if (!refreshList.d()) {
            refreshList.g();
            refreshAllBicycleStatus();
        }
    }

    final void refreshAllBicycleStatus() {
        // Station numbers are sent in list order in one request; with an empty list no request is
        // made and refreshList.f() is called instead.
        if (this.stations.size() > 0) {
            List<String> stationNumbers = new ArrayList<>();
            for (int i = 0; i < this.stations.size(); i++) {
                stationNumbers.add(this.stations.get(i).getStationNumber());
            }
            bicycleManager.uploadStations(stationNumbers, new StatusUpdateCallback(this));
        } else {
            refreshList.f();
        }
    }

    final void updateRefreshTime() {
        // Medium date and time in the China locale, inserted into the bicycle_update_time format
        // string as the pull-to-refresh label.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.CHINA);
        String label = dateFormat.format(new Date());
        String text = String.format(getString(R.string.bicycle_update_time), label);
        refreshList.setLastUpdatedLabel(text);
    }

    final void showLoadingFooter() {
        // The limit is one rather than zero, so one footer other than footerView may be present;
        // adding only at one or fewer and removing only above one keeps footerView from being
        // attached twice.
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(footerView);
        }
    }

    final void hideLoadingFooter() {
        if (listView.getFooterViewsCount() > 1) {
            listView.removeFooterView(footerView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the map screen; the radius index chosen there is read back from the manager
        // and must be a valid index into radiusOptions.
        if (requestCode == 1) {
            radiusSeekBar.setSelection(bicycleManager.getSelectedIndex());
            selectedRadius = radiusOptions[bicycleManager.getSelectedIndex()];
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        b_2.b(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        b_2.a(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the list handed to the manager by goBicycleMap so the singleton no longer holds
        // this screen's stations.
        bicycleManager.setStations(null);
        super.onDestroy();
    }

    /**
     * Used per list row: the Boolean tag records whether the station is already a favorite, and a
     * new listener bound to this station replaces any earlier one, so a reused row button acts on
     * the station it now shows.
     */
    void bindFavoriteButton(Button favoriteBtn, BicycleStation station) {
        Resources resources = getResources();
        if (bicycleManager.findFavorites(station).size() > 0) {
            favoriteBtn.setTag(true);
            favoriteBtn.setText(R.string.bicycle_already_favorite);
            favoriteBtn.setTextColor(resources.getColor(R.color.green_text));
        } else {
            favoriteBtn.setTag(false);
            favoriteBtn.setText(R.string.bicycle_favorite);
            favoriteBtn.setTextColor(resources.getColor(R.color.black_text));
        }
        favoriteBtn.setOnClickListener(new FavoriteClickListener(this, favoriteBtn, station));
    }

    /**
     * Both favorite operations show a non-cancelable dialog and pass it, the row button and this
     * activity to their callback.
     */
    final void addFavorite(Button favoriteBtn, BicycleStation station) {
        ProgressDialog dialog = ProgressDialog.show(
                this, null, getString(R.string.bicycle_progress_favorite_creating),
                false, false);
        bicycleManager.addFavorite(station, new FavoriteCreateCallback(this, dialog, favoriteBtn));
    }

    final void removeFavorite(Button favoriteBtn, BicycleStation station) {
        ProgressDialog dialog = ProgressDialog.show(
                this, null, getString(R.string.bicycle_progress_favorite_deleting),
                false, false);
        bicycleManager.removeFavorite(station, new FavoriteDeleteCallback(this, dialog, favoriteBtn));
    }
}
