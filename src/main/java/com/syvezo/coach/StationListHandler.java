/*
 * Splits a pipe-separated station response into CoachStation objects and passes the list to a
 * ResultCallback; the override taking a Throwable forwards the raw body as a failure.
 */
package com.syvezo.coach;

import com.b.a.a.au;
import com.syvezo.common.utils.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class StationListHandler extends au {

    /**
     * The value "from" selects the city lookup that adds ids; any other value keeps station names
     * only.
     */
    private final String direction;
    private final ResultCallback callback;


    StationListHandler(String direction, ResultCallback callback) {
        this.direction = direction;
        this.callback = callback;
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString) {
        //noinspection unchecked
        List<CoachStation> stations = new ArrayList();

        // The pipe is escaped because split takes a regex. Only odd positions hold names, so
        // "a|X|b|Y" yields X and Y.
        String[] sts = responseString.split("\\|");
        for (int j = 0; j < sts.length; j++) {
            if (j % 2 == 0) continue;
            if ("from".equals(direction)) {
                List<String> res = CoachApi.findCity(sts[j]);
                // Entry 0 of the findCity result becomes the station id and entry 1 the area id; a
                // name whose result has fewer than two entries is skipped.
                if (res.size() >= 2) {
                    CoachStation coachStation = new CoachStation();
                    coachStation.setStationId(res.get(0));
                    coachStation.setStationName(sts[j]);
                    coachStation.setAreaId(res.get(1));
                    stations.add(coachStation);
                }
            } else {
                CoachStation coachStation = new CoachStation();
                coachStation.setStationName(sts[j]);
                stations.add(coachStation);
            }
        }
        callback.onSuccess(0, stations);
    }

    @Override
    public void a(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        callback.onFailure(0, responseString);
    }

}
