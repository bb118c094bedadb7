/*
 * Central access point for bike stations and favorites. It builds bike-server URLs from the
 * current area and sends each request through ApiClient with its own callback class, while keeping
 * favorites in a local ORMLite database. Those callbacks call the package-private saveFavorite,
 * saveFavorites and deleteFavorite to mirror server changes locally, then notify the single
 * FavoriteListener. The station list, the selected station and the selected index are plain
 * in-memory state set by callers. Favorite queries are scoped to the current user and area, so
 * switching either changes what getFavorites returns.
 */
package com.syvezo.bicycle.manager;

import com.syvezo.bicycle.model.BicycleFavorite;
import com.syvezo.bicycle.model.BicycleStation;
import com.syvezo.common.net.http.ApiClient;
import com.syvezo.common.utils.DatabaseHelper;
import com.syvezo.common.utils.RegionManager;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.user.model.UserInfo;
import com.syvezo.user.utils.AccountManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

public class BicycleStationManager {
    /**
     * Created on the first getInstance call and shared by every caller afterwards.
     */
    private static BicycleStationManager instance;
    private int selectedIndex;
    private RegionManager areaConfig = RegionManager.getInstance();
    private AccountManager userSession = AccountManager.getInstance();
    private DatabaseHelper databaseHelper = DatabaseHelper.getInstance();
    private List<BicycleStation> stations;
    private BicycleStation selectedStation;
    /**
     * Package-private so the add and remove callbacks can notify it; may be null.
     */
    FavoriteListener listener;

    public static BicycleStationManager getInstance() {
        if (instance == null) {
            instance = new BicycleStationManager();
        }
        return instance;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public List<BicycleStation> getStations() {
        return stations;
    }

    public void setStations(List<BicycleStation> stations) {
        this.stations = stations;
    }

    public BicycleStation getSelectedStation() {
        return selectedStation;
    }

    public void setSelectedStation(BicycleStation selectedStation) {
        this.selectedStation = selectedStation;
    }

    public void searchStations(String name, int page, int pageSize, ResultCallback callback) throws UnsupportedEncodingException {
        String serverUrl = areaConfig.getServerAddress("bike", 0);

        int areaCode = areaConfig.getCurrentAreaCode();
        // Encoded as UTF-8 so spaces and other characters fit in one path segment: area 21, "east
        // gate", page 1 and size 20 end in bikeStations/21/east+gate/1/20.
        String encodeName = URLEncoder.encode(name, "UTF-8");
        String url = String.format(ApiClient.buildUrl(serverUrl, ApiPaths.searchPath), areaCode, encodeName, page, pageSize);
        // The reply is parsed as a PagedResponse of stations and handed to the caller unchanged.
        Type type = new PagedStationTypeToken(this).getType();
        ApiClient.get(url, new SearchCallback(this, type, callback));
    }

    public void loadNearbyStations(double longitude, double latitude, double distance, ResultCallback callback) {
        String serverUrl = areaConfig.getServerAddress("bike", 0);
        int areaCode = areaConfig.getCurrentAreaCode();
        // Locale.US keeps the decimal point a dot, and %f prints six decimals. Longitude 116.4,
        // latitude 39.9 and distance 500 in area 21 end in
        // location/21/116.400000/39.900000/500.000000, with longitude ahead of latitude.
        String url = String.format(Locale.US, ApiClient.buildUrl(serverUrl, ApiPaths.nearbyPath), areaCode, longitude, latitude, distance);
        Type type = new NearbyStationListTypeToken(this).getType();
        ApiClient.get(url, new NearbyCallback(this, type, callback));
    }

    public void uploadStations(List<String> stations, ResultCallback callback) {
        String serverUrl = areaConfig.getServerAddress("bike", 0);
        String url = String.format(ApiClient.buildUrl(serverUrl, ApiPaths.stationsUploadPath), areaConfig.getCurrentAreaCode());
        Type type = new StationListTypeToken(this).getType();
        // The strings are sent as the JSON body, and the reply is read as a list of stations.
        ApiClient.postJson(url, stations, new UploadStationsCallback(this, type, callback));
    }

    public void fetchStation(String id, ResultCallback callback) {
        String serverUrl = areaConfig.getServerAddress("bike", 0);
        String url = String.format(ApiClient.buildUrl(serverUrl, ApiPaths.stationPath), areaConfig.getCurrentAreaCode(), id);
        ApiClient.get(url, new StationCallback(this, BicycleStation.class, callback));
    }

    public void addFavorite(BicycleStation station, ResultCallback callback) {
        UserInfo userInfo = userSession.getCurrentUser();
        // A current user must exist, since its name and id are read without a check; findFavorites
        // matches on these same five values.
        BicycleFavorite bicycleFavorite = new BicycleFavorite(userInfo.getUserName(), userInfo.getId(), station.getId(),
                station.getStationNumber(), areaConfig.getCurrentAreaCode());
        String serverUrl = areaConfig.getServerAddress("bike", 0);
        ApiClient.postJson(ApiClient.buildUrl(serverUrl, ApiPaths.favoritePath), bicycleFavorite, new AddFavoriteCallback(this,
                BicycleFavorite.class, station, callback));
    }

    public void removeFavorite(BicycleStation station, ResultCallback callback) {
        // Only the local database is searched, so a favorite never stored by saveFavorite or
        // saveFavorites is not found; with no match nothing is sent and the callback is never
        // called.
        List<BicycleFavorite> favorites = findFavorites(station);
        if (favorites.size() > 0) {
            // When several rows match, only the first is deleted on the server.
            final BicycleFavorite favorite = favorites.get(0);
            String serverUrl = areaConfig.getServerAddress("bike", 0);
            String url = String.format(ApiClient.buildUrl(serverUrl, ApiPaths.favoriteDeletePath), favorite.getId());
            ApiClient.delete(url, new RemoveFavoriteCallback(this, BicycleFavorite.class, favorite, callback));
        }
    }

    public void syncFavorites() {
        String serverUrl = areaConfig.getServerAddress("bike", 0);
        String url = String.format(ApiClient.buildUrl(serverUrl, ApiPaths.favoritesPath), areaConfig.getCurrentAreaCode(), userSession.getCurrentUser().getId());
        Type type = new FavoriteListTypeToken(this).getType();
        // Uses getSync rather than get. The received list is stored through saveFavorites and
        // nothing is reported to the caller; a failure is silently dropped by
        // FavoriteListCallback.
        ApiClient.getSync(url, new FavoriteListCallback(this, type));
    }

    void saveFavorites(final List<BicycleFavorite> favorites) {
        final RuntimeExceptionDao<BicycleStation, String> stationDao = databaseHelper.getRuntimeExceptionDao(BicycleStation.class);
        // Every favorite's station is written in one callBatchTasks batch before the favorites
        // themselves go in a second batch.
        stationDao.callBatchTasks(new SaveStationsTask(this, favorites, stationDao));

        final RuntimeExceptionDao<BicycleFavorite, String> favoriteDao = databaseHelper.getRuntimeExceptionDao(BicycleFavorite.class);
        favoriteDao.callBatchTasks(new SaveFavoritesTask(this, favorites, favoriteDao));
    }

    void saveFavorite(BicycleFavorite bicycleFavorite) {
        final RuntimeExceptionDao<BicycleStation, String> stationDao = databaseHelper.getRuntimeExceptionDao(BicycleStation.class);
        BicycleStation bicycleStation = bicycleFavorite.getBikeStation();
        // Called before the station write, as in SaveStationsTask, so both save paths prepare a
        // station the same way.
        bicycleStation.generateGid();
        stationDao.createOrUpdate(bicycleStation);

        final RuntimeExceptionDao<BicycleFavorite, String> favoriteDao = databaseHelper.getRuntimeExceptionDao(BicycleFavorite.class);
        favoriteDao.createOrUpdate(bicycleFavorite);
    }

    void deleteFavorite(BicycleFavorite bicycleFavorite) {
        final RuntimeExceptionDao<BicycleFavorite, String> favoriteDao = databaseHelper.getRuntimeExceptionDao(BicycleFavorite.class);
        // Removes only the local favorite row by its id; the station row stays.
        favoriteDao.deleteById(bicycleFavorite.getId());
    }

    public List<BicycleFavorite> findFavorites(BicycleStation station) {
        RuntimeExceptionDao<BicycleFavorite, String> favoriteDao = databaseHelper.getRuntimeExceptionDao(BicycleFavorite.class);
        UserInfo userInfo = userSession.getCurrentUser();
        BicycleFavorite bicycleFavorite = new BicycleFavorite(userInfo.getUserName(), userInfo.getId(), station.getId(),
                station.getStationNumber(), areaConfig.getCurrentAreaCode());
        // queryForMatching turns every non-default field of the example into an equality test, so
        // a row must match user name, user id, station id, station number and area.
        return favoriteDao.queryForMatching(bicycleFavorite);
    }

    public List<BicycleFavorite> getFavorites() {
        RuntimeExceptionDao<BicycleFavorite, String> favoriteDao = databaseHelper.getRuntimeExceptionDao(BicycleFavorite.class);
        // Only user id and area are set, so every favorite of the current user in the current area
        // matches, whatever its station.
        BicycleFavorite favorite = new BicycleFavorite();
        favorite.setUserId(userSession.getCurrentUser().getId());
        favorite.setArea(areaConfig.getCurrentAreaCode());
        return favoriteDao.queryForMatching(favorite);
    }

    public void setListener(FavoriteListener listener) {
        this.listener = listener;
    }

    public interface FavoriteListener {
        void onFavoriteChanged();
    }
}
