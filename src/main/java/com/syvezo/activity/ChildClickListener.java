/*
 * Turns a tap on a city in the right-hand city list into a province and city pair for
 * HomePageRightSlidingMenu.selectCity. Other groups map straight across because the menu's
 * provinces and cities lists share indexes. Group 0 holds only the located city, so its province
 * has to be found by searching the remaining groups.
 */
package com.syvezo.activity;

import android.view.View;
import android.widget.ExpandableListView;

import com.syvezo.common.utils.ToastUtils;

import insigma.waybook.R;

class ChildClickListener implements ExpandableListView.OnChildClickListener {

    final HomePageRightSlidingMenu menu;

    ChildClickListener(HomePageRightSlidingMenu menu) {
        this.menu = menu;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        String city;
        String province = null;
        if (groupPosition == 0) {
            // With no selection, group 0 shows only a placeholder label, so the tap is ignored.
            // Returning false here and below leaves the list's default click handling in place.
            if (!menu.cityManager.isSelectionMade()) {
                return false;
            }
            city = menu.cities.get(0).get(childPosition);
            // look up the province of the located city
            boolean available = false;
            // Starts at 1 to skip group 0 itself. A match takes the province at the same index i,
            // and the names are compared without regard to case.
            for (int i = 1; i < menu.cities.size(); i++) {
                for (int j = 0; j < menu.cities.get(i).size(); j++) {
                    if (menu.cities.get(i).get(j).equalsIgnoreCase(city)) {
                        province = menu.provinces.get(i);
                        available = true;
                        break;
                    }
                }
            }
            // The located city may be missing from the service_city list, in which case no server
            // switch is attempted.
            if (!available) {
                ToastUtils.showMessage(menu.getActivity(), R.string.alert_city_not_supported);
                return false;
            }
        } else {
            province = menu.provinces.get(groupPosition);
            city = menu.cities.get(groupPosition).get(childPosition);
        }
        menu.selectCity(province, city);
        return false;
    }
}
