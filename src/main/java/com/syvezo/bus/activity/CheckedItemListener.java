/*
 * Mirrors one row's check box into the adapter's selectedPositions, adding this row's itemId when
 * checked and removing it when unchecked.
 */
package com.syvezo.bus.activity;

import android.widget.CompoundButton;

class CheckedItemListener implements CompoundButton.OnCheckedChangeListener {

    private final int itemId;

    final BusStoreFragment.FavoriteAdapter holder;

    CheckedItemListener(BusStoreFragment.FavoriteAdapter holder, int itemId) {
        this.holder = holder;
        this.itemId = itemId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            holder.selectedPositions.add(Integer.valueOf(itemId));
        } else {
            // Boxing selects remove(Object), so on a list the value itself is removed rather than
            // the element at that index.
            holder.selectedPositions.remove(Integer.valueOf(itemId));
        }
    }

}
