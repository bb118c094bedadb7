/*
 * Validates a parsed BusLine and either reports the invalid-line error from NetErrorCode, or
 * prepares, updates and delivers the line with code 0. Request failures pass through with code 0
 * and the handler's message.
 */
package com.syvezo.bus.data;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.net.NetErrorCode;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.lang.reflect.Type;

class BusLineResponseCallbackB extends JsonResponseHandler {

    final BusManager repository;
    private final ResultCallback callback;

    BusLineResponseCallbackB(BusManager busmanager, Type type, ResultCallback resultcallback)
    {
        super(type);
        repository = busmanager;
        callback = resultcallback;
    }

    @Override
    public void onFailure(Throwable throwable, String s)
    {
        callback.onFailure(0, s);
    }

    @Override
    public void onSuccess(Object obj)
    {
        BusLine busline = (BusLine)obj;
        if (!BusManager.isLineValid(repository, busline))
            callback.onFailure(NetErrorCode.ErrorBusLineInvalid.code, NetErrorCode.ErrorBusLineInvalid.message);
        else
        {
            // The order is prepareLine, then updateLine, then onSuccess, so the callback gets the
            // line only after it has been handed to updateLine.
            repository.prepareLine(busline);
            repository.updateLine(busline);
            callback.onSuccess(0, busline);
        }
    }
}
