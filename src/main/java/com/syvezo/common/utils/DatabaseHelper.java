/*
 * Opens the app's ORMLite-managed SQLite database and defines its schema. onCreate creates the
 * region, POI, bus, bicycle and advert tables and then fills the region table from the bundled XML
 * through RegionManager. onUpgrade drops those same tables and reruns onCreate. Model classes from
 * other packages are loaded by name with Class.forName. One shared instance comes from getInstance
 * through OpenHelperManager, and close clears it so that a later getInstance obtains a new helper.
 */
package com.syvezo.common.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.syvezo.common.WaybookApp;
import com.syvezo.common.model.PoiInfo;
import com.syvezo.common.model.Region;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	public static final String DATABASE_NAME = "waybook.db";
	/**
	 * For an existing install, raising this makes onUpgrade run, which drops and recreates every
	 * table; stored bus, bicycle and favorite rows are lost, and regions are reloaded from XML.
	 */
	private static final int DATABASE_VERSION = 13;

	private static final String PACKAGE_NAME_MODEL_BUS = "com.syvezo.bus.model";
	private static final String PACKAGE_NAME_MODEL_ADVERT = "com.syvezo.advert.model";
	private static final String PACKAGE_NAME_MODEL_BICYCLE = "com.syvezo.bicycle.model";
	private static final String PACKAGE_NAME_MODEL_TAXI = "com.syvezo.taxi.model";

	/**
	 * These fully qualified names are resolved with Class.forName in onCreate and onUpgrade; a
	 * name that does not resolve aborts either method with a RuntimeException.
	 */
	private static final String CLASS_NAME_BUS_LINE = PACKAGE_NAME_MODEL_BUS + ".BusLine";
	private static final String CLASS_NAME_BUS_LINE_RECORD = PACKAGE_NAME_MODEL_BUS + ".BusLineRecord";
	private static final String CLASS_NAME_BUS_STATION = PACKAGE_NAME_MODEL_BUS + ".BusStation";
	private static final String CLASS_NAME_BUS_FAVORITE = PACKAGE_NAME_MODEL_BUS + ".BusFavorite";
	private static final String CLASS_NAME_ADVERT_INFO = PACKAGE_NAME_MODEL_ADVERT + ".AdvertInfo";
	private static final String CLASS_NAME_BICYCLE_STATION = PACKAGE_NAME_MODEL_BICYCLE + ".BicycleStation";
	private static final String CLASS_NAME_BICYCLE_FAVORITE = PACKAGE_NAME_MODEL_BICYCLE + ".BicycleFavorite";
	private static final String CLASS_NAME_TAXI_ORDER = PACKAGE_NAME_MODEL_TAXI + ".TaxiOrderRecord";
	private static final String CLASS_NAME_TAXI_USER = PACKAGE_NAME_MODEL_TAXI + ".TaxiUserInfo";

	private static DatabaseHelper databaseHelper;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Get a singleton instance of this class.
	 */
	public static DatabaseHelper getInstance() {
		// The helper is fetched lazily with the application context; close sets this field back to
		// null, so the next call asks OpenHelperManager again.
		if (null == databaseHelper) {
			databaseHelper = OpenHelperManager.getHelper(WaybookApp.getInstance(), DatabaseHelper.class);
		}
		return databaseHelper;
	}

	/**
	 * This is called when the database is first created. Usually you should call createTable statements here to create
	 * the tables that will store your data.
	 * 
	 * In this particular version, we also preload the Region store.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource conn) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate");
			// createTableIfNotExists leaves existing tables untouched, so running onCreate over a
			// database whose tables are already there does not fail.
			TableUtils.createTableIfNotExists(conn, Region.class);
			TableUtils.createTableIfNotExists(conn, Class.forName(CLASS_NAME_BUS_LINE));
			TableUtils.createTableIfNotExists(conn, Class.forName(CLASS_NAME_BUS_LINE_RECORD));
			TableUtils.createTableIfNotExists(conn, Class.forName(CLASS_NAME_BUS_STATION));
			TableUtils.createTableIfNotExists(conn, PoiInfo.class);
			TableUtils.createTableIfNotExists(conn, Class.forName(CLASS_NAME_BUS_FAVORITE));
			TableUtils.createTableIfNotExists(conn, Class.forName(CLASS_NAME_BICYCLE_STATION));
			TableUtils.createTableIfNotExists(conn, Class.forName(CLASS_NAME_BICYCLE_FAVORITE));
			TableUtils.createTableIfNotExists(conn, Class.forName(CLASS_NAME_ADVERT_INFO));
			// This must follow the Region table creation, because loading writes every parsed
			// region into that table.
			RegionManager.getInstance().loadRegionsFromXml();
		} catch (ClassNotFoundException ex) {
			Log.e(DatabaseHelper.class.getName(), ex.getMessage(), ex);
			// Both failure kinds are logged and rethrown unchecked, since the overridden callback
			// cannot declare checked exceptions.
			throw new RuntimeException(ex);
		} catch (SQLException ex) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database", ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * On upgrade drop and re-create the tables.
	 * 
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource conn, int oldVer, int newVer) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade");
			// The true flag makes ORMLite ignore errors, so a table missing from the old schema
			// does not stop the rest of the drops.
			TableUtils.dropTable(conn, Region.class, true);
			TableUtils.dropTable(conn, Class.forName(CLASS_NAME_BUS_LINE), true);
			TableUtils.dropTable(conn, Class.forName(CLASS_NAME_BUS_LINE_RECORD), true);
			TableUtils.dropTable(conn, Class.forName(CLASS_NAME_BUS_STATION), true);
			TableUtils.dropTable(conn, PoiInfo.class, true);
			TableUtils.dropTable(conn, Class.forName(CLASS_NAME_BUS_FAVORITE), true);
			TableUtils.dropTable(conn, Class.forName(CLASS_NAME_BICYCLE_STATION), true);
			TableUtils.dropTable(conn, Class.forName(CLASS_NAME_BICYCLE_FAVORITE), true);
			TableUtils.dropTable(conn, Class.forName(CLASS_NAME_ADVERT_INFO), true);
			onCreate(db, conn);
		} catch (ClassNotFoundException ex) {
			Log.e(DatabaseHelper.class.getName(), ex.getMessage(), ex);
			throw new RuntimeException(ex);
		} catch (SQLException ex) {
			Log.e(DatabaseHelper.class.getName(), "Can't drop databases", ex);
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Release the shared helper and close the database connection.
	 */
	@Override
	public void close() {
		// Only the first close after getInstance releases the manager's helper; later calls skip
		// the release but still close the underlying database.
		if (null != databaseHelper) {
			databaseHelper = null;
			OpenHelperManager.releaseHelper();
		}
		super.close();
	}
}
