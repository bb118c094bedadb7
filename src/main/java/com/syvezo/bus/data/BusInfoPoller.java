/*
 * Polls bus positions on a timer driven by a Handler. Each tick starts a background task that
 * requests buses, prepares them, fills in station and distance data and assigns each bus a target
 * station, then hands the list to every registered listener. The running flag decides whether a
 * tick schedules the next one, at the interval taken from BusAlertSettings.
 */
package com.syvezo.bus.data;

import android.os.AsyncTask;
import android.os.Handler;

import com.syvezo.bus.model.BusInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BusInfoPoller implements Runnable {

    private BusManager repository;
    private Handler handler;
    private BusAlertSettings settings;
    private List<BusInfoListener> listeners;
    private Boolean running;

    public static interface BusInfoListener {
        void onBusInfoUpdated(List<BusInfo> infos);
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the poller must be
     * built on a thread that has one.
     */
    public BusInfoPoller(BusManager bm) {
        listeners = new ArrayList();

        repository = bm;
        handler = new Handler();
        settings = BusAlertSettings.getInstance();
        running = false;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.post(this);
        }
    }

    public void stop() {
        if (running) {
            handler.removeCallbacks(this);
            running = false;
        }
    }

    /**
     * Posts a tick immediately even when the poller is stopped; in that case run does not
     * reschedule, so the call yields a single load.
     */
    public void refresh() {
        handler.removeCallbacks(this);
        handler.post(this);
    }

    @Override
    public void run() {
        // Each tick creates a fresh task because an AsyncTask instance can be executed only once.
        BusInfoLoadTask task = new BusInfoLoadTask();
        task.execute();

        if (running) {
            handler.postDelayed(this, settings.getRefreshIntervalMillis());
        }
    }

    public void addListener(BusInfoListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BusInfoListener listener) {
        listeners.remove(listener);
    }

    class BusInfoLoadTask extends AsyncTask<String, Integer, List<BusInfo>> {

        List<BusInfo> results = new ArrayList();
        private List<Integer> stationNums;

        /**
         * Copies the target stations when the task is created on the poller's thread, so later
         * changes to the repository's list do not affect this load.
         */
        public BusInfoLoadTask() {
            super();
            stationNums = new ArrayList(repository.getTargetStations());
        }

        /**
         * Runs on the background thread. The request is issued first, then prepareBusInfos and
         * processInfos work on whatever the callback has added to results by the time the request
         * call returns.
         */
        protected List<BusInfo> loadInBackground(String... prames) {
            requestBusInfo();
            repository.prepareBusInfos(results);
            processInfos();
            return results;
        }

        protected void deliverResults(List<BusInfo> busInfos) {
            super.onPostExecute(busInfos);
            Iterator<BusInfoListener> iterator = listeners.iterator();

            while (iterator.hasNext()) {
                BusInfoListener item = iterator.next();
                item.onBusInfoUpdated(results);
            }
        }

        private void requestBusInfo() {
            repository.requestLineBuses(new BusInfoResultCallback(this));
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
            // Example: targets [3, 7, 12] and arrived station 7 give 12, while arrived station 12
            // or later gives null.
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
