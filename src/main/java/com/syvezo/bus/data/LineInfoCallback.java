/*
 * Collects bus results for one line-load task. It keeps a bus that names no line or names the
 * current line, and it ignores failures.
 */
package com.syvezo.bus.data;

import com.syvezo.bus.model.BusInfo;
import com.syvezo.common.utils.ResultCallback;

class LineInfoCallback implements ResultCallback {

    final com.syvezo.bus.data.LineInfoPoller.LineInfoLoadTask task;
    LineInfoCallback(com.syvezo.bus.data.LineInfoPoller.LineInfoLoadTask lineinfoloadtask)
    {
       task = lineinfoloadtask;
    }

    @Override
    public void onFailure(int i, String s)
    {
    }

    @Override
    public void onSuccess(int i, Object obj)
    {
        BusInfo businfo = (BusInfo)obj;
        // Example: with current line "L1", a bus for "L2" is dropped, while a bus with no line id
        // is kept.
        if (businfo.getBusLineId() == null || task.outer.repository.getCurrentLine().getId().equals(businfo.getBusLineId()))
            task.results.add(businfo);
    }
}
