/*
 * Takes the city chosen in the picker and stores both its display name and an area code on the
 * detail screen.
 */
package com.syvezo.user.activity;

import com.syvezo.common.views.city.CitySelectListener;

class UserDetailCitySelectListener implements CitySelectListener {

    final UserDetailActivity activity;

    UserDetailCitySelectListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(String cityCode, String cityName) {
        activity.cityEdit.setText(cityName);
        // cityId comes from the activity's regionManager, using both the code and the name of the
        // selected city.
        activity.cityId = activity.regionManager.getAreaCode(cityCode, cityName);
    }

}
