/*
 * Lists the user's saved bus favorites, lets them open one on its line detail screen, or select
 * several for deletion. The favorites field is a local copy, refilled from BusManager on view
 * creation and whenever the manager calls onFavoritesChanged, and FavoriteAdapter renders it. The
 * edit button toggles editMode, which shows row checkboxes and a delete bar in a bottom
 * PopupWindow; the bar's click listener and the dialog from showDeleteDialog use
 * StoreCommitClickListener and StoreDeleteDialogListener, and deleteFavorites sends ids to the
 * manager behind a progress dialog. Opening a favorite passes its line and get-on/off indexes
 * through BusManager's shared selection, with the list position as request code so the favorite
 * can be updated on return.
 */
package com.syvezo.bus.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusFavorite;
import com.syvezo.bus.model.BusLine;
import com.syvezo.bus.model.BusStation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusStoreFragment extends Fragment implements AdapterView.OnItemClickListener, BusManager.FavoritesListener {
    FavoriteAdapter favoriteAdapter;
    ProgressDialog progressDialog;
    private Button editButton;
    private BusManager favoriteManager;
    private PopupWindow deletePopup;
    /**
     * Starts false and is flipped only in toggleEditMode; getView reads it to decide whether
     * checkboxes show.
     */
    private Boolean editMode = false;
    private List<BusFavorite> favorites = new ArrayList<BusFavorite>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        favoriteManager = BusManager.getInstance();
        // Paired with removeFavoritesListener in onDestroy.
        favoriteManager.addFavoritesListener(this);
        // onCreateView can run again for the same fragment instance while this field survives, so
        // the list is cleared before refilling to avoid duplicate rows.
        favorites.clear();
        favorites.addAll(favoriteManager.getFavorites());
        View view = inflater.inflate(R.layout.bus_store_fragment, container, false);
        editButton = (Button) view.findViewById(R.id.bus_store_edit_btn);
        editButton.setOnClickListener(new StoreToggleClickListener(this));
        favoriteAdapter = new FavoriteAdapter();
        ListView favoriteList = (ListView) view.findViewById(R.id.bus_favorite_list);
        favoriteList.setAdapter(favoriteAdapter);
        favoriteList.setOnItemClickListener(this);
        // The delete bar is inflated without a parent and lives in a PopupWindow that
        // toggleEditMode shows at the bottom and dismisses.
        View buttonBar = LayoutInflater.from(getActivity()).inflate(R.layout.bus_favorite_delete_button_bar, null);
        final Button deleteBtn = (Button) buttonBar.findViewById(R.id.bus_favorite_delete_btn);
        deleteBtn.setOnClickListener(new StoreCommitClickListener(this));
        deletePopup = new PopupWindow(buttonBar);
        deletePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        deletePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    /**
     * Leaving edit mode relabels the button, redraws rows without checkboxes and hides the bar;
     * entering clears the previous selection first so no stale rows come back checked, then shows
     * the bar.
     */
    final void toggleEditMode() {
        if (editMode) {
            editButton.setText(R.string.edit);
            favoriteAdapter.notifyDataSetChanged();
            deletePopup.dismiss();
            editMode = false;
        } else {
            editButton.setText(R.string.cancel);
            favoriteAdapter.clearSelection();
            favoriteAdapter.notifyDataSetChanged();
            showDeletePopup(editButton);
            editMode = true;
        }
    }

    final void showDeleteDialog() {
        // The dialog listener receives the chosen index: 0 for delete, 1 for cancel, in this
        // array's order.
        final String[] items = {getString(R.string.bus_favorite_delete), getString(R.string.cancel)};
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.bus_favorite)
                .setItems(items, new StoreDeleteDialogListener(this))
                .create();
        dialog.show();
    }

    void deleteFavorites(List<String> ids) {
        // The progress dialog cannot be cancelled by the user and is kept in a field so it can be
        // dismissed once deletion is reported.
        progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.bus_progress_favorite_deleting), false, false);
        favoriteManager.deleteFavorites(ids, new FavoriteDeleteCallback(this));
    }

    /**
     * The favorite's line becomes the manager's current line and the selection is reset to exactly
     * [get-on, get-off], which BusTrackActivity reads as its from and to indexes; e.g. stations 3
     * and 9 give [3, 9]. Clearing first keeps earlier picks out of positions 0 and 1.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BusFavorite favorite = favorites.get(position);
        favoriteManager.setBusLine(favorite.getBusLine());
        favoriteManager.clearSelectedIndexes();
        favoriteManager.getSelectedIndexes().add(favorite.getGetOnStationNum());
        favoriteManager.getSelectedIndexes().add(favorite.getGetOffStationNum());
        Intent intent = new Intent(getActivity(), BusLineDetailActivity.class);
        intent.putExtra("favorite", true);
        // The list position is the request code, so onActivityResult can find the same favorite
        // again.
        startActivityForResult(intent, position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The favorite is handed to updateFavorite whatever resultCode the detail screen returned.
        favoriteManager.updateFavorite(favorites.get(requestCode));
    }

    @Override
    public void onDestroy() {
        favoriteManager.removeFavoritesListener(this);
        super.onDestroy();
    }

    @Override
    public void onFavoritesChanged() {
        // The list's contents are replaced rather than the list object, because the adapter reads
        // this field directly.
        favorites.clear();
        favorites.addAll(favoriteManager.getFavorites());
        favoriteAdapter.notifyDataSetChanged();
    }

    private void showDeletePopup(View parent) {
        // Guards against showing the bar a second time while it is already up.
        if (!deletePopup.isShowing()) {
            deletePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Reads the fragment's favorites list directly; selectedPositions holds the list positions
     * ticked in edit mode, changed by each row's CheckedItemListener.
     */
    class FavoriteAdapter extends BaseAdapter {
        List<Integer> selectedPositions = new ArrayList<Integer>();

        public int getCount() {
            return favorites.size();
        }

        public Object getItem(int position) {
            return favorites.get(position);
        }

        public long getItemId(int position) {
            // The id is just the row position, matching how onItemClick indexes favorites.
            return position;
        }

        public List<String> getSelectedIds() {
            List<String> ids = new ArrayList<String>();
            // Sorting puts ids in list order, e.g. ticks at positions 4 then 1 yield the ids of
            // favorites 1 then 4; this also reorders selectedPositions itself.
            Collections.sort(selectedPositions);
            for (Integer position : selectedPositions) {
                ids.add(favorites.get(position).getId());
            }
            return ids;
        }

        public void clearSelection() {
            selectedPositions.clear();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder itemHolder;
            // Recycled rows carry their ViewHolder as tag, so findViewById runs only for newly
            // inflated rows.
            if (convertView != null) {
                itemHolder = (ViewHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                convertView = inflater.inflate(R.layout.bus_favorite_list_item, null);
                itemHolder = new ViewHolder();
                itemHolder.nameView = (TextView) convertView.findViewById(R.id.bus_favorite_name);
                itemHolder.lineInfoView = (TextView) convertView.findViewById(R.id.bus_line_info);
                itemHolder.getOnView = (TextView) convertView.findViewById(R.id.get_on_station);
                itemHolder.getOffView = (TextView) convertView.findViewById(R.id.get_off_station);
                itemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.selected);
                itemHolder.lineInfoView.getPaint().setFakeBoldText(true);
                convertView.setTag(itemHolder);
            }
            BusFavorite busFavorite = favorites.get(position);
            itemHolder.nameView.setText(busFavorite.getFavoriteTag());
            BusLine busLine = busFavorite.getBusLine();
            itemHolder.lineInfoView.setText(busLine.getLineName() + " " + busLine.getStartStationName()
                    + "-" + busLine.getEndStationName());
            List<BusStation> stations = busLine.getStations();
            // A negative station number means no station was chosen and the line stays empty;
            // otherwise it indexes the line's stations and fills the format string.
            if (busFavorite.getGetOnStationNum() < 0) {
                itemHolder.getOnView.setText(null);
            } else {
                itemHolder.getOnView.setText(String.format(BusStoreFragment.this.getString(R.string.bus_get_on_station),
                        stations.get(busFavorite.getGetOnStationNum()).getStationName()));
            }
            if (busFavorite.getGetOffStationNum() < 0) {
                itemHolder.getOffView.setText(null);
            } else {
                itemHolder.getOffView.setText(String.format(BusStoreFragment.this.getString(R.string.bus_get_off_station),
                        stations.get(busFavorite.getGetOffStationNum()).getStationName()));
            }
            // The old listener is detached first, because a recycled row's listener is bound to
            // another position and setChecked would otherwise change that position's selection.
            itemHolder.checkBox.setOnCheckedChangeListener(null);
            // In edit mode the checkbox mirrors selectedPositions; outside it the box is unchecked
            // and hidden.
            if (editMode) {
                if (selectedPositions.contains(position)) {
                    itemHolder.checkBox.setChecked(true);
                } else {
                    itemHolder.checkBox.setChecked(false);
                }
                itemHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                itemHolder.checkBox.setChecked(false);
                itemHolder.checkBox.setVisibility(View.GONE);
            }
            // A fresh listener bound to this row's position is attached only after the checked
            // state is set.
            itemHolder.checkBox.setOnCheckedChangeListener(new CheckedItemListener(this, position));
            return convertView;
        }

        class ViewHolder {
            public TextView nameView;
            public TextView lineInfoView;
            public TextView getOnView;
            public TextView getOffView;
            public CheckBox checkBox;
        }
    }
}
