/*
 * Polls one bus line on a Handler timer and turns the single bus it returns into listener updates
 * and arrival alerts. start loads the watch targets into BusAlertSettings and posts the first
 * tick. Each tick launches a background task that requests the line's bus, prepares it and assigns
 * a target. Back on the main thread, the task notifies listeners and calls checkAlert, which
 * reaches onAlert here while this poller is the registered listener.
 */
package com.syvezo.bus.data;

import android.os.AsyncTask;
import android.os.Handler;

import com.syvezo.bus.model.BusInfo;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;
import com.syvezo.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 轮询线路下的最新公交
 */
public class LineInfoPoller implements BusAlertSettings.BusAlertListener, Runnable {

    BusManager repository;
    private Handler handler;
    private BusAlertSettings settings;
    private String lineId;
    private List<LineInfoListener> listeners = new ArrayList();
    private Boolean running;

    public static interface LineInfoListener {
        void onBusInfoUpdated(List<BusInfo> infos);
    }

    /**
     * Registers itself as the singleton's single alert listener, replacing any listener set
     * earlier.
     */
    public LineInfoPoller(BusManager bm) {
        repository = bm;
        handler = new Handler();
        settings = BusAlertSettings.getInstance();
        settings.setAlertListener(this);
        running = false;
    }

    /**
     * Each load task reads this when it issues its request, so a new id takes effect on the next
     * tick.
     */
    public void setLineId(String id) {
        lineId = id;
    }

    public void start() {
        if (!running) {
            running = true;
            // Targets are pushed to the alert settings only here, so alerts that have already
            // fired stay consumed until the next stop and start.
            settings.setTargets(repository.getTargetStations());
            handler.post(this);
        }
    }

    public void stop() {
        if (running) {
            handler.removeCallbacks(this);
            running = false;
        }
    }

    @Override
    public void run() {
        LineInfoLoadTask task = new LineInfoLoadTask();
        task.execute();

        // Reschedules regardless of the running flag; only stop(), by removing pending callbacks,
        // ends the loop.
        handler.postDelayed(this, settings.getRefreshIntervalMillis());
    }

    public void addListener(LineInfoListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LineInfoListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onAlert(BusInfo info) {
        BusLine line = repository.getCurrentLine();
        // Defaults to the last station when the bus has no target. Otherwise the target number is
        // used directly as a list index, so target 5 picks stations.get(5).
        int stationNum = line.getStations().size() - 1;
        if (info.getTarget() != null) {
            stationNum = info.getTarget();
        }
        BusStation station = line.getStations().get(stationNum);
        String alert = "";
        alert += "距离" + station.getStationName();
        alert += "还有" + info.getLeftStation() + "站";
        if (info.getLeftDistance() != null) {
            alert += info.getLeftDistance() + "米";
        }

        ToastUtils.showToast(alert);
        if (settings.isSpeechEnabled()) {
            ToastUtils.speak(alert);
        }
        if (settings.isVibrationEnabled()) {
            // Six one-second values handed to ToastUtils.vibrate, with false as its second
            // argument.
            long[] pattern = {1000, 1000, 1000, 1000, 1000, 1000};
            ToastUtils.vibrate(pattern, false);
        }
    }

    class LineInfoLoadTask extends AsyncTask<String, Integer, List<BusInfo>> {

        final LineInfoPoller outer = LineInfoPoller.this;
        List<BusInfo> results = new ArrayList();
        private List<Integer> stationNums;

        public LineInfoLoadTask() {
            super();
            // Snapshot of the targets, taken when the tick creates the task.
            stationNums = new ArrayList(repository.getTargetStations());
        }

        /**
         * Runs on the background thread. prepareBusInfos and processInfos run on whatever
         * LineInfoCallback has added to results once requestBus returns.
         */
        protected List<BusInfo> loadInBackground(String... prames) {
            requestLineInfo();
            repository.prepareBusInfos(results);
            processInfos();
            return results;
        }

        protected void deliverResults(List<BusInfo> busInfos) {
            super.onPostExecute(busInfos);
            // Only an update with exactly one bus is delivered and checked for alerts; zero or
            // several buses produce no listener call and no alert check.
            if (results.size() == 1) {
                Iterator<LineInfoListener> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    LineInfoListener item = iterator.next();
                    item.onBusInfoUpdated(results);
                }
                settings.checkAlert(results.get(0));
            }
        }

        private void requestLineInfo() {
            repository.requestBus(lineId, new LineInfoCallback(this));
        }

        public void processInfos() {
            for (BusInfo info : results) {
                repository.updateStationInfo(info);
                repository.updateDistanceInfo(info);
                assignTarget(info);
            }
        }

        // The target is the first watched station the bus has not reached yet
        private void assignTarget(BusInfo busInfo) {
            // Example: targets [4, 9] and arrived station 4 give 9, while arrived station 9 gives
            // null, which setBusTarget then receives.
            int arrvStationNum = busInfo.getArrvStationNum();
            Integer integer = null;

            int i = 0;
            while (true) {
                if (i >= stationNums.size()) {
                    break;
                }
                if (arrvStationNum < stationNums.get(i)) {
                    integer = stationNums.get(i);
                    break;
                }
                i++;
            }

            repository.setBusTarget(busInfo, integer);
        }

        @Override
        protected List<BusInfo> doInBackground(String... params) {
            return loadInBackground(params);
        }

        @Override
        protected void onPostExecute(List<BusInfo> result) {
            deliverResults(result);
        }
    }
}
