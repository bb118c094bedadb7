/*
 * Handles a press in the favorite delete dialog: for a which value of zero or below it toggles the
 * fragment's edit mode, reads the adapter's selected ids and passes them to deleteFavorites.
 */
package com.syvezo.bus.activity;

import android.content.DialogInterface;

import java.util.List;

class StoreDeleteDialogListener implements DialogInterface.OnClickListener {

    final BusStoreFragment fragment;

    StoreDeleteDialogListener(BusStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which <= 0) {
            fragment.toggleEditMode();
            // The ids are read after the toggle, so the selection must still be held once edit
            // mode changes.
            List<String> ids = fragment.favoriteAdapter.getSelectedIds();
            fragment.deleteFavorites(ids);
        }
    }

}
