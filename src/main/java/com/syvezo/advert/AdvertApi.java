/*
 * Keeps a local store of adverts in step with the server and reports device and advert statistics.
 * fetchAdverts requests the list for the current area code and Android, and AdvertListCallback
 * then clears the AdvertInfo table and stores the new list through saveAdverts. queryAdverts later
 * reads from that table. Device reports use the sync request helpers, while browse and click
 * reports use the non-sync ones and pass results to the caller's ResultCallback.
 */
package com.syvezo.advert;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.syvezo.advert.model.AdvertBrowseInfo;
import com.syvezo.advert.model.AdvertClickInfo;
import com.syvezo.advert.model.AdvertInfo;
import com.syvezo.advert.model.DeviceInfo;
import com.syvezo.advert.model.OSType;
import com.syvezo.common.WaybookApp;
import com.syvezo.common.utils.DatabaseHelper;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AdvertApi {

    private static DatabaseHelper databaseHelper = DatabaseHelper.getInstance();

    private static RegionManager regionManager = RegionManager.getInstance();

    public static void fetchAdverts() {
        Integer areaCode = regionManager.getCurrentAreaCode();

        // ADS_PATH has two %d slots, filled with the area code and OSType.ANDROID (2); an area
        // code of 100 gives ads/100/2/all/all after the base URL.
        String url = String.format(AdvertHttp.buildUrl(AdvertHttp.ADS_PATH),
                areaCode, OSType.ANDROID);

        AdvertListType type = new AdvertListType();

        AdvertHttp.getSync(url, new AdvertListCallback(type.getType()));
    }

    /**
     * Returns up to limit adverts stored for the given position, in random order. With five rows
     * for a position and limit 3, three of the five are picked at random on each call; a
     * SQLException leaves the list empty instead of throwing.
     */
    public static List<AdvertInfo> queryAdverts(String position, long limit) {
        List<AdvertInfo> adverts = new ArrayList<>();
        try {
            RuntimeExceptionDao<AdvertInfo, String> dao = databaseHelper
                    .getRuntimeExceptionDao(AdvertInfo.class);

            QueryBuilder<AdvertInfo, String> builder = dao.queryBuilder();

            builder.where().eq(AdvertInfo.FIELD_POSITION, position);

            builder.orderByRaw("RANDOM()").limit(limit);

            adverts.addAll(dao.query(builder.prepare()));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return adverts;
    }

    /**
     * A delete builder with no where clause removes every AdvertInfo row.
     */
    static void clearAdverts() {
        try {
            RuntimeExceptionDao<AdvertInfo, String> dao = databaseHelper
                    .getRuntimeExceptionDao(AdvertInfo.class);

            DeleteBuilder<AdvertInfo, String> builder = dao.deleteBuilder();
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs all saves through callBatchTasks as one ORMLite batch; a failure surfaces as the
     * RuntimeException that RuntimeExceptionDao throws.
     */
    static void saveAdverts(List<AdvertInfo> advertList) {
        RuntimeExceptionDao<AdvertInfo, String> dao = databaseHelper
                .getRuntimeExceptionDao(AdvertInfo.class);

        AdvertSaveTask callable = new AdvertSaveTask(advertList, dao);

        dao.callBatchTasks(callable);
    }

    //设备上报
    public static void reportDevice() {
        TelephonyManager phoneInfo = (TelephonyManager) WaybookApp.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.area = regionManager.getCurrentAreaCode();
        deviceInfo.udid = ToastUtils.getUdid();
        deviceInfo.vendor = android.os.Build.MANUFACTURER;
        deviceInfo.model = android.os.Build.MODEL;
        deviceInfo.os = OSType.ANDROID;
        deviceInfo.version = phoneInfo.getDeviceSoftwareVersion();
        deviceInfo.isp = phoneInfo.getNetworkOperatorName();

        // DeviceAddCallback ignores both success and failure, so the outcome of this report is not
        // used.
        AdvertHttp.postJsonSync(AdvertHttp.buildUrl(AdvertHttp.DEVICE_PATH), deviceInfo,
                new DeviceAddCallback(String.class));

    }

    //广告浏览上报
    public static void reportBrowse(AdvertBrowseInfo browse, ResultCallback callback) {
        AdvertHttp.postJson(AdvertHttp.buildUrl(AdvertHttp.VIEWS_PATH), browse,
                new BrowseStatCallback(String.class, callback));
    }

    //广告点击上报
    public static void reportClick(AdvertClickInfo click, ResultCallback callback) {
        AdvertHttp.postJson(AdvertHttp.buildUrl(AdvertHttp.CLICKS_PATH), click,
                new ClickStatCallback(String.class, callback));
    }

}
