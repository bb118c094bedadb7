/*
 * Shows the live status of a bus on the current line: target station, stations, distance and time
 * left, and speed, plus a graph of the line with its buses. The line and the from/to station
 * indexes come from BusManager's shared state set by the screen that opened this one. onCreate
 * registers as a LineInfoListener and starts polling, onDestroy stops polling and unregisters, and
 * each onBusInfoUpdated writes the first BusInfo into the text panel and gives the whole list to
 * the graph.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.data.LineInfoPoller;
import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.bus.views.BusLineGraphView;
import com.syvezo.common.utils.ToastUtils;
import com.syvezo.common.views.ZoomView;

import java.text.DecimalFormat;
import java.util.List;

public class BusTrackActivity extends Activity implements LineInfoPoller.LineInfoListener {
    private TextView targetStationView;
    private TextView leftStationView;
    private TextView leftDistanceView;
    private TextView leftTimeView;
    private TextView speedView;
    private BusLineGraphView lineGraph;
    private View infoPanel;
    private BusManager busTrackManager;
    private BusLine busLine;
    /**
     * -1 means no station selected; they stay -1 when the manager holds fewer than one or two
     * indexes.
     */
    private int fromIndex = -1;
    private int toIndex = -1;
    private DecimalFormat distanceFormat = new DecimalFormat("#.0");

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_track);
        busTrackManager = BusManager.getInstance();
        busTrackManager.addLineInfoListener(this);
        busLine = busTrackManager.getBusLine();
        List<Integer> indexes = busTrackManager.getSelectedIndexes();
        if (indexes.size() > 0) {
            fromIndex = indexes.get(0);
        }
        if (indexes.size() > 1) {
            toIndex = indexes.get(1);
        }
        infoPanel = findViewById(R.id.bus_track_info_pannel);
        targetStationView = (TextView) findViewById(R.id.bus_target_station);
        leftStationView = (TextView) findViewById(R.id.bus_left_station);
        leftDistanceView = (TextView) findViewById(R.id.bus_left_distance);
        leftTimeView = (TextView) findViewById(R.id.bus_left_time);
        speedView = (TextView) findViewById(R.id.bus_speed);
        lineGraph = (BusLineGraphView) findViewById(R.id.bus_line_graph);
        lineGraph.setBusLineAndSelection(busTrackManager.getBusLine(), fromIndex, toIndex);
        ZoomView zoomButton = (ZoomView) findViewById(R.id.zoom_view);
        // 开始轮询公交位置
        busTrackManager.startPolling();
    }

    public void toBusTrackMap(View view) {
        startActivity(new Intent(this, BusTrackMapActivity.class));
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // 停止轮询公交位置
        busTrackManager.stopPolling();
        busTrackManager.removeLineInfoListener(this);
        super.onDestroy();
    }

    /**
     * 显示公交车实时状态
     */
    public void showBusInfo(BusInfo info) {
        String targetStation;
        // A null target index falls back to the line's last station, marked as terminal; with 20
        // stations that is index 19.
        if (info.getTarget() != null) {
            targetStation = busLine.getStations().get(info.getTarget()).getStationName();
        } else {
            int totalStations = busLine.getStations().size();
            targetStation = busLine.getStations().get(totalStations - 1).getStationName() + "(终点站)";
        }
        targetStationView.setText(targetStation);
        leftStationView.setText(info.getLeftStation() + "站");
        if (info.getLeftDistance() != null) {
            String distance;
            // Distances over 1000 m are shown in km with one decimal, e.g. 1500 gives "1.5公里";
            // 1000 m or less is shown as whole metres, e.g. "1000米".
            if (info.getLeftDistance() > 1000) {
                distance = distanceFormat.format(info.getLeftDistance() / 1000f) + "公里";
            } else {
                distance = info.getLeftDistance() + "米";
            }
            leftDistanceView.setText(distance);
        }
        if (info.getLeftTime() != null) {
            String time;
            Integer leftTime = info.getLeftTime();
            // Seconds are split into minutes and remainder: 125 gives "2分钟5秒", 120 gives "2分钟" and
            // 45 gives "45秒".
            if (leftTime >= 60) {
                time = Integer.valueOf(leftTime / 60).toString() + "分钟";
                if (leftTime % 60 > 0) {
                    time += leftTime % 60 + "秒";
                }
            } else {
                time = leftTime.toString() + "秒";
            }
            leftTimeView.setText(time);
        }
        // 显示速度/行驶状态
        if (info.getVelocityState() < 0) {
            speedView.setText(getString(R.string.bus_low_speed));
        } else if (info.getVelocity() > 0) {
            // A negative velocity state takes priority; otherwise velocity is multiplied by 3.6
            // for km/h, e.g. 10 gives "36.0 km/h", and zero or less shows the stopped text.
            speedView.setText(distanceFormat.format(info.getVelocity() * 3.6) + " km/h");
        } else {
            speedView.setText(getString(R.string.bus_run_stop));
        }
    }

    @Override
    public void onBusInfoUpdated(List<BusInfo> infos) {
        // Only the first entry fills the text panel; the graph receives every entry.
        showBusInfo(infos.get(0));
        lineGraph.setBuses(infos);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, so the background is applied each time.
        ToastUtils.setBackground(this, infoPanel, R.drawable.stationlist_infobg, ToastUtils.Placement.X);
    }
}
