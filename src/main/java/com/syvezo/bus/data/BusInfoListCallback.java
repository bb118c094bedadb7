/*
 * Turns a parsed list of buses into a ResultCallback result. Invalid entries are dropped, the rest
 * may be marked luxury by area, and the filtered list is passed on with code 0. A null list is a
 * failure with no message, while an empty list still counts as success.
 */
package com.syvezo.bus.data;

import com.syvezo.bus.model.BusInfo;
import com.syvezo.common.net.http.JsonResponseHandler;
import com.syvezo.common.utils.ResultCallback;

import java.util.Iterator;
import java.util.List;

class BusInfoListCallback extends JsonResponseHandler {

	final BusManager repository;
    private final ResultCallback callback;

    BusInfoListCallback(BusManager busmanager, java.lang.reflect.Type type, ResultCallback resultcallback)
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
        List businfos = (List)obj;
        if (businfos != null)
        {
            // Removing through the iterator keeps the traversal valid while the list is filtered
            // in place; this same list object is later handed to the callback.
            Iterator<BusInfo> iterator = businfos.iterator();
            while (iterator.hasNext())
            {
                BusInfo businfo = (BusInfo)iterator.next();
                if (!com.syvezo.bus.data.BusManager.isBusInfoValid(repository, businfo))
                    iterator.remove();
            }

            // In area 370100 buses whose id starts with "k" are luxury buses
            if (repository.areaConfig.getCurrentAreaCode().intValue() == 370100)
            {
                for (Iterator alsoBusIterator = businfos.iterator(); alsoBusIterator.hasNext();)
                {
                    BusInfo businfo1 = (BusInfo)alsoBusIterator.next();
                    // Runs only over buses that passed validation, so the luxury check never sees
                    // a rejected entry.
                    if (businfo1.getBusId().trim().toLowerCase().startsWith("k"))
                        businfo1.setLuxury(true);
                }

            }
            callback.onSuccess(0, businfos);
        } else
        {
            callback.onFailure(0, null);
        }
    }
}
