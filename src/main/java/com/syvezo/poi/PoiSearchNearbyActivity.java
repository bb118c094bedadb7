/*
 * Shows places matching a keyword within a chosen radius of the last known location, loading them
 * ten at a time. The keyword comes from the launching intent's "key" extra, and the radius comes
 * from an integer array resource offered on a seek bar. searchPoi builds a request from keyword,
 * pageNum, location and radius. PoiSearchResponseHandler then appends the results to poiList,
 * advances pageNum and shows or hides the load-more footer. RadiusItemClickListener resets that
 * state for a new search, MoreClickListener asks for the next page, and tapping a result opens a
 * driving route from here to that place.
 */
package com.syvezo.poi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.infteh.comboseekbar.ComboSeekBar;
import com.syvezo.common.net.http.ApiClient;
import com.syvezo.common.utils.LocationService;
import com.syvezo.common.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearchNearbyActivity extends Activity implements AdapterView.OnItemClickListener {

    private ListView resultList;
    private View footerView;
    TextView moreText;
    LinearLayout loadLayout;

    private String keyword;

    /**
     * Format arguments in order are the query keyword (%s), the page number counted from 0 (%d),
     * latitude and longitude (%f) and the radius (%d); page_size fixes each page at ten results.
     */
    public static final String searchUrl = "http://api.map.baidu.com/place/v2/search?ak=YOUR_BAIDU_AK&output=json&query=%s&page_size=10&page_num=%d&scope=2&location=%f,%f&radius=%d&filter=distance";

    BaseAdapter poiAdapter;
    /**
     * Shared with NearbyPoiAdapter, PoiSearchResponseHandler and RadiusItemClickListener; each
     * loaded page is appended here.
     */
    List<PoiInfo> poiList = new ArrayList<PoiInfo>();

    /**
     * Page to request next; it starts at 0, only a parsed response with status 0 advances it, and
     * a radius change resets it to 0.
     */
    int pageNum;
    int radius;
    LocationService locationService;
    BDLocation location;

    /**
     * Formats kilometres with at most one decimal and the 公里 suffix, e.g. 1500 gives 1.5 and so
     * "1.5公里", while 2000 gives "2公里".
     */
    private DecimalFormat distanceFormat = new DecimalFormat("0.#公里");

    public PoiSearchNearbyActivity() {
        // Built in the constructor so poiAdapter is never null when onCreate attaches it.
        poiAdapter = new NearbyPoiAdapter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_search_nearby);

        Intent intent = getIntent();
        keyword = intent.getStringExtra("key");

        TextView titleText = (TextView) findViewById(R.id.poi_nearby_title);
        titleText.setText(keyword);

        LayoutInflater inflater = LayoutInflater.from(this);
        footerView = inflater.inflate(R.layout.list_page_load, null);

        moreText = (TextView) footerView.findViewById(R.id.more_id);
        loadLayout = (LinearLayout) footerView.findViewById(R.id.load_id);

        moreText.setOnClickListener(new MoreClickListener(this));

        resultList = (ListView) findViewById(R.id.result_list);

        // Older ListView releases accept footers only before setAdapter, so the footer is added
        // first and removed right after, which lets showFooter put it back later.
        resultList.addFooterView(footerView);
        resultList.setAdapter(poiAdapter);
        resultList.setOnItemClickListener(this);
        hideFooter();

        String packageName = getApplicationContext().getPackageName();
        // The options are looked up by resource name; the first entry is the starting radius,
        // matching seek bar selection 0.
        int optionsId = getResources().getIdentifier("poi_search_radius_option", "array", packageName);
        int[] radiusOptions = getResources().getIntArray(optionsId);
        radius = radiusOptions[0];

        ComboSeekBar seekBar = (ComboSeekBar) this.findViewById(R.id.seekbar);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < radiusOptions.length; i++) {
            // Values under 1000 show as metres, e.g. 500 becomes "500米"; larger ones go through
            // distanceFormat as kilometres.
            if (radiusOptions[i] < 1000) {
                list.add(radiusOptions[i] + "米");
            } else {
                list.add(distanceFormat.format(radiusOptions[i] / 1000.0f));
            }
        }
        seekBar.setAdapter(list);
        seekBar.setSelection(0);

        seekBar.setOnItemClickListener(new RadiusItemClickListener(this, radiusOptions));

		locationService = LocationService.getInstance();
        // Without a last known location no search is made; choosing a radius later queries the
        // location again.
        if(locationService.getLastLocation() == null) {
            ToastUtils.showShortToast(R.string.toast_location_failed);
        } else {
            location = locationService.getLastLocation();
            searchPoi(true);
        }
    }

    /**
     * Swaps the "more" text for the loading view and requests page pageNum without a dialog; the
     * response handler swaps them back.
     */
    final void loadNextPage() {
        moreText.setVisibility(View.GONE);
        loadLayout.setVisibility(View.VISIBLE);
        searchPoi(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions at or past the list size belong to the footer, not to a result, so they are
        // ignored.
        if(position >= poiList.size()) {
            return;
        }
        PoiInfo info = poiList.get(position);
        Intent intent = new Intent(this, DrivingRouteMapActivity.class);
        intent.putExtra("start_name", getString(R.string.my_location));
        intent.putExtra("start_lat", location.getLatitude());
        intent.putExtra("start_lng", location.getLongitude());
        intent.putExtra("end_name", info.name);
        intent.putExtra("end_lat", info.location.lat);
        intent.putExtra("end_lng", info.location.lng);
        startActivity(intent);
    }

    final void showFooter() {
        if(resultList.getFooterViewsCount() < 1) {
            // Added as not selectable; the count check keeps the footer from being added twice.
            resultList.addFooterView(footerView, null, false);
        }
    }

    final void hideFooter() {
        if(resultList.getFooterViewsCount() > 0) {
            resultList.removeFooterView(footerView);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    final void searchPoi(boolean showLoading) {
        // pageNum must already hold the wanted page, which is why RadiusItemClickListener resets
        // it before a new search.
        String url = String.format(Locale.US, searchUrl, Uri.encode(keyword), pageNum, location.getLatitude(), location.getLongitude(), radius);
        ProgressDialog progressDialog = null;
        if(showLoading) {
            // The dialog cannot be cancelled by the user; it is handed to the response handler,
            // the only code that closes it.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.poi_progress_searching), false, false);
        }
        ApiClient.get(url, new PoiSearchResponseHandler(this, progressDialog));
    }
}
