/*
 * Toggles the fragment's edit mode on each click, ignoring which view was clicked.
 */
package com.syvezo.bus.activity;

import android.view.View;

class StoreToggleClickListener implements View.OnClickListener {

    final BusStoreFragment fragment;

    StoreToggleClickListener(BusStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleEditMode();
    }

}
