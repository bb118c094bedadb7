/*
 * Handles the result of a city switch started from the right sliding menu. On success it dismisses
 * the menu's progress dialog and stores the new city name on MainActivity. It then starts the
 * token service if the city manager reports that the city uses tokens, starts bus line and advert
 * data updates, and goes back. On failure it shows a city-not-supported toast and dismisses the
 * dialog.
 */
package com.syvezo.activity;

import android.content.Intent;

import com.syvezo.advert.service.UpdateAdvertDataService;
import com.syvezo.bus.service.UpdateBusDataService;
import com.syvezo.common.service.RestTokenService;
import com.syvezo.common.utils.ResultCallback;
import com.syvezo.common.utils.ToastUtils;

import insigma.waybook.R;

/**
 * 切换城市回调
 */
class CitySwitchCallback implements ResultCallback {

    /**
     * The city name is held until the result arrives, so MainActivity gets it only after the
     * switch succeeds.
     */
    CitySwitchCallback(HomePageRightSlidingMenu menu, String cityName) {
        this.menu = menu;
        this.cityName = cityName;
    }

    @Override
    public void onSuccess(int action, Object data) {
        menu.progressDialog.dismiss();
        ((MainActivity) menu.getActivity()).setCityName(cityName);
        if (menu.cityManager.usesToken()) {
            Intent intent = new Intent(menu.getActivity(), RestTokenService.class);
            menu.getActivity().startService(intent);
        }

        UpdateBusDataService.startUpdateBusline(menu.getActivity());
        UpdateAdvertDataService.startUpdateAdverts(menu.getActivity());

        menu.getActivity().onBackPressed();
    }

    @Override
    public void onFailure(int action, String result) {
        ToastUtils.showToast(menu.getActivity(), R.string.alert_city_not_supported);
        menu.progressDialog.dismiss();
    }

    final HomePageRightSlidingMenu menu;
    private final String cityName;
}
