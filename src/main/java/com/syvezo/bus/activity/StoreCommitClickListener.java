/*
 * Forwards any click on its view to the fragment's showDeleteDialog, without reading the view.
 */
package com.syvezo.bus.activity;

import android.view.View;

class StoreCommitClickListener implements View.OnClickListener {

    final BusStoreFragment fragment;

    StoreCommitClickListener(BusStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showDeleteDialog();
    }

}
