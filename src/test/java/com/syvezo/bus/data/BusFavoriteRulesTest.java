/*
 * Checks which favourites the favourites tab lists after sign-in, and in what order. Four
 * favourites of one line are stored with different second fields, area codes and use counts. The
 * list must keep only the matching ones and order them by use count, highest first. Updating a
 * favourite again must change that order.
 */
package com.syvezo.bus.data;

import static com.syvezo.bus.BusTests.until;
import static org.junit.Assert.assertEquals;

import com.syvezo.bus.activity.BusPlanJobsTest;
import com.syvezo.bus.model.BusFavorite;
import com.syvezo.bus.model.BusLine;
import com.syvezo.common.utils.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Which favourites the favourites tab shows: the signed-in user's in the current city, most used first. */
@RunWith(RobolectricTestRunner.class)
public class BusFavoriteRulesTest {

    /**
     * c differs from a and b only in its second field, and d only in its area code, so each row is
     * dropped by exactly one rule.
     */
    @Test
    public void favouritesShownAreTheUsersOwnInTheCityMostUsedFirst() {
        BusPlanJobsTest.signIn();
        BusManager manager = BusManager.getInstance();
        BusLine[] line = new BusLine[1];
        // The favourites need a real line object, so it is loaded first.
        manager.queryBusLine("L18U", new ResultCallback() {
            @Override
            public void onSuccess(int code, Object result) {
                line[0] = (BusLine) result;
            }

            @Override
            public void onFailure(int code, String error) {
                // Throwing here makes a failed query fail the test instead of waiting forever on a
                // null line.
                throw new AssertionError(error);
            }
        });
        until(() -> line[0] != null);
        String[][] rows = {{"a", "1", "330100", "1"}, {"b", "1", "330100", "3"}, {"c", "2", "330100", "9"},
                {"d", "1", "320100", "9"}};
        for (String[] row : rows) {
            BusFavorite favorite = new BusFavorite(row[0], row[1], "L18U", "S01", "S08", Integer.valueOf(row[2]));
            favorite.setId(row[0]);
            favorite.setBusLine(line[0]);
            // Adds row[3] uses, so a has 1, b has 3, and c and d have 9 each.
            for (int i = Integer.parseInt(row[3]); i > 0; i--) {
                favorite.addActiveTimes();
            }
            manager.putFavorite(favorite);
        }
        // Only a and b pass both rules, and b comes first with 3 uses against 1.
        assertEquals(List.of("b", "a"), ids(manager.getFavorites()));

        // Index 1 is a, given the order just checked.
        BusFavorite a = manager.getFavorites().get(1);
        for (int i = 0; i < 3; i++) {
            // Three updates must lift a above b's 3, which fits each update adding one use to
            // reach 4.
            manager.updateFavorite(a);
        }
        assertEquals(List.of("a", "b"), ids(manager.getFavorites()));
    }

    private static List<String> ids(List<BusFavorite> favorites) {
        List<String> ids = new ArrayList<>();
        favorites.forEach(f -> ids.add(f.getId()));
        return ids;
    }
}
