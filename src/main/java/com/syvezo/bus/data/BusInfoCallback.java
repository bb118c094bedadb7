/*
 * Adapts a parsed single-bus JSON response to a ResultCallback. The bus must pass BusManager's
 * validity check, may be flagged luxury for one area code, and is then reported with code 0. Null
 * or invalid results and transport errors all arrive as failures with code 0.
 */
package com.syvezo.bus.data;

import com.syvezo.bus.model.BusInfo;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class BusInfoCallback extends JsonResponseHandler {

	final BusManager repository;
	private final ResultCallback callback;

	BusInfoCallback(BusManager busmanager, Type type,
			ResultCallback resultcallback) {
		super(type);
		repository = busmanager;
		callback = resultcallback;
	}

    @Override
    public void onSuccess(Object obj)
    {
        BusInfo businfo = (BusInfo)obj;
        if (businfo != null && com.syvezo.bus.data.BusManager.isBusInfoValid(repository, businfo))
        {
            // Case and surrounding spaces are ignored, so " K12" also counts.
            if (repository.areaConfig.getCurrentAreaCode().intValue() == 370100 && businfo.getBusId().trim().toLowerCase().startsWith("k"))
                businfo.setLuxury(true);
          callback.onSuccess(0, businfo);
        } else
        {
          callback.onFailure(0, null);
        }
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        callback.onFailure(0, s);
    }
}
