/*
 * Writes a batch of bus lines through an ORMLite DAO as a Callable. Each line gets its gid
 * generated and, when it has stations but no serial, a serial built from them, and is then
 * inserted or updated. It returns null, and any DAO exception propagates out of call.
 */
package com.syvezo.bus.data;

import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ToastUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class SaveBusLinesTask implements Callable {

    final BusManager repository;
    private final List lines;
    private final RuntimeExceptionDao lineDao;

    SaveBusLinesTask(com.syvezo.bus.data.BusManager busmanager, List list, RuntimeExceptionDao runtimeexceptiondao)
    {
        repository = busmanager;
        lines = list;
        lineDao = runtimeexceptiondao;
    }

    @Override
    public Object call()
        throws Exception
    {
        return saveLines();
    }

    public Void saveLines()
        throws Exception
    {
        for (Iterator iterator = lines.iterator(); iterator.hasNext();) {
            BusLine busline = (BusLine)iterator.next();
            busline.generateGid();
            // An existing serial is kept, and a line whose station list is null or empty keeps a
            // null serial.
            if (busline.getStationSerial() == null) {
                if (busline.getStations() != null && busline.getStations().size() > 0) {
                    busline.setStationSerial(ToastUtils.buildStationSerial(busline.getStations()));
                }
            }
            lineDao.createOrUpdate(busline);
        }

        return null;
    }
}
