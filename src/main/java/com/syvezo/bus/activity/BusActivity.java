/*
 * Builds a five-tab screen: onCreate inflates one indicator view for each entry of the parallel
 * arrays tabTitles, tabIcons and tabContentIds. Each tab shows the view in activity_bus that has
 * the matching id. The lifecycle overrides pass the activity to b_2 before the superclass runs,
 * and back lets a layout click act like the back key.
 */
package com.syvezo.bus.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvezo.bus.R;
import com.umeng.a.b_2;

public class BusActivity extends FragmentActivity {

    private TabHost tabHost;
    /**
     * Sized to the five entries of the three arrays below; entry i of each array describes tab i,
     * so adding a tab means extending all four together.
     */
    private View[] tabIndicators = new View[5];
    private int[] tabTitles = new int[]{R.string.bus_line_search, R.string.bus_station_search, R.string.bus_transfer, R.string.bus_favorite_store, R.string.more};
    private int[] tabIcons = new int[]{R.drawable.tab_busline, R.drawable.tab_busstation, R.drawable.tab_bustransfer, R.drawable.tab_busfavor, R.drawable.tab_more};
    private int[] tabContentIds = new int[]{R.id.bus_line_fragment, R.id.bus_station_fragment, R.id.bus_route_fragment, R.id.bus_store_fragment, R.id.bus_more_fragment};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);
        tabHost = (TabHost) findViewById(R.id.tabhost);
        tabHost.setup();
        getResources();
        for (int i = 0; i < tabTitles.length; i++) {
            tabIndicators[i] = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
            ((ImageView) tabIndicators[i].findViewById(R.id.tab_icon)).setImageResource(tabIcons[i]);
            ((TextView) tabIndicators[i].findViewById(R.id.tab_label)).setText(getString(tabTitles[i]));
            // The tab tag is the localized title string, so tags change with the device language.
            tabHost.addTab(tabHost.newTabSpec(getString(tabTitles[i])).setIndicator(tabIndicators[i]).setContent(tabContentIds[i]));
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onResume() {
        b_2.b(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        b_2.a(this);
        super.onPause();
    }

}
