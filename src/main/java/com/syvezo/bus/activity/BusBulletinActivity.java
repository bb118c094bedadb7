/*
 * Shows a paged list of bus bulletins fetched through BusManager. A pull-to-refresh, or the direct
 * call in onCreate, requests from offset 0. The load-more button requests from the current list
 * size. Both ask for PAGE_SIZE items and pass the start index to BulletinPageCallback along with
 * the request. Tapping a bulletin row opens BusBulletinDetailActivity with its title, content and
 * publisher as extras.
 */
package com.syvezo.bus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvezo.bus.R;
import com.syvezo.bus.data.BusManager;
import com.syvezo.bus.model.BusBulletin;

import java.util.ArrayList;
import java.util.List;

public class BusBulletinActivity extends Activity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private static final int PAGE_SIZE = 20;
    PullToRefreshListView bulletinList;
    private ListView listView;
    private View loadMoreFooter;
    TextView loadMoreButton;
    LinearLayout loadingLayout;
    private BusManager bulletinManager;
    List<BusBulletin> bulletins = new ArrayList();
    BaseAdapter adapter = new BulletinAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_bulletin);
        bulletinManager = BusManager.getInstance();
        bulletinList = (PullToRefreshListView) findViewById(R.id.bus_bulletin_list);
        bulletinList.setOnRefreshListener(this);
        bulletinList.setOnItemClickListener(this);
        listView = (ListView) bulletinList.getRefreshableView();
        listView.setAdapter(adapter);
        loadMoreFooter = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
        loadMoreButton = (TextView) loadMoreFooter.findViewById(R.id.more_id);
        loadingLayout = (LinearLayout) loadMoreFooter.findViewById(R.id.load_id);
        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        // The first page is loaded by calling the refresh handler directly.
        onRefresh(bulletinList);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh starts again at offset 0, so the load-more footer is taken off first.
        removeLoadMoreFooter();
        loadBulletins(0);
    }

    /**
     * Swaps the more button for the loading indicator and asks for the page after the items
     * already held; with 40 bulletins loaded, the request starts at 40.
     */
    final void updateLoadState() {
        loadMoreButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadBulletins(bulletins.size());
    }

    private void loadBulletins(int startIndex) {
        bulletinManager.requestBulletins(startIndex, PAGE_SIZE, new BulletinPageCallback(this, startIndex));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerViewsCount = listView.getHeaderViewsCount();
        // List positions count header views, so they are subtracted; a tap on the footer gives an
        // index at or past the list size and is ignored.
        if (position - headerViewsCount < bulletins.size()) {
            BusBulletin bulletin = bulletins.get(position - headerViewsCount);
            Intent intent = new Intent(this, BusBulletinDetailActivity.class);
            intent.putExtra("title", bulletin.getTitle());
            intent.putExtra("content", bulletin.getContent());
            intent.putExtra("publish", bulletin.getPublisher());
            startActivity(intent);
        }
    }

    public void back(View view) {
        onBackPressed();
    }

    final void addLoadMoreFooter() {
        // One footer already present is treated as not being loadMoreFooter: it is added only at
        // one footer or fewer and removed only above one.
        if (listView.getFooterViewsCount() <= 1) {
            listView.addFooterView(loadMoreFooter);
        }
    }

    final void removeLoadMoreFooter() {
        if (listView.getFooterViewsCount() > 1) {
            listView.removeFooterView(loadMoreFooter);
        }
    }
}
