/*
 * Lets the user search bus stations by typed name and pick one to open its detail screen. Text
 * changes go through a StationSearchTextWatcher; searchStations asks BusManager for matches,
 * passing MAX_RESULTS and a StationSearchCallback; mergeStations folds the results into the
 * stations list, which is also the list given to the adapter. Choosing a row records the station,
 * starts BusStationDetailActivity with it under "bus_station", and finishes this activity with
 * RESULT_OK.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.syvezo.bus.R;
import com.syvezo.bus.activity.adapter.BusStationAdapter;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusStation;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusStationSearchActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final int MAX_RESULTS = 200;
    private static final int requestCode = 1;
    EditText searchEdit;
    ProgressBar progressBar;
    BusStationAdapter resultAdapter;
    List<BusStation> stations;
    Handler handler;
    private ListView resultList;
    private BusManager busManager;

    public BusStationSearchActivity() {
        // Created once, and handed to the adapter in onCreate; mergeStations adds to this same
        // list rather than replacing it.
        stations = new ArrayList<BusStation>();
        handler = new StationSearchHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_input_layout);
        busManager = BusManager.getInstance();
        progressBar = (ProgressBar) findViewById(R.id.progress);
        View mapBtn = findViewById(R.id.search_map_btn);
        // This screen shares the search layout but has no map button.
        mapBtn.setVisibility(View.GONE);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.setHint(R.string.prompt_bus_station);
        searchEdit.addTextChangedListener(new StationSearchTextWatcher(this));
        resultAdapter = new BusStationAdapter(this, stations);
        resultList = (ListView) findViewById(R.id.result_list);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final BusStation station = stations.get(position);
        busManager.recordStation(station);
        Intent searchRst = new Intent(this, BusStationDetailActivity.class);
        searchRst.putExtra("bus_station", station);
        startActivity(searchRst);
        // The result is set before finish so a caller that started this screen for a result gets
        // RESULT_OK while the detail screen takes over.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void back(View view) {
        onBackPressed();
    }

    /**
     * 查询站点
     */
    void searchStations(String input) {
        try {
            busManager.queryStations(input, 0, MAX_RESULTS, new StationSearchCallback(this));
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * 合并搜索结果
     */
    void mergeStations(List<BusStation> result) {
        for (BusStation station : result) {
            if (station.getBusLineList() == null || station.getBusLineList().size() < 1) {
                continue;
            }
            boolean merge = false;
            for (BusStation oriStation : stations) {
                if (oriStation.getStationName().equals(station.getStationName())) {
                    oriStation.getBusLineList().addAll(station.getBusLineList());
                    merge = true;
                }
            }
            if (!merge) {
                BusStation distinctStation = new BusStation(station);
                stations.add(distinctStation);
            }
        }
        // Every entry's line list is re-sorted by the bus lines' natural order, including entries
        // not touched by this batch.
        for (BusStation oriStation : stations) {
            Collections.sort(oriStation.getBusLineList());
        }
    }
}
