/*
 * Pager of advert views with a page indicator, where only the advert on the current page counts as
 * browsed. The adapter supplies an AdvertView for each index, and currentIndex tracks the active
 * one. A page change stops the old view and starts the new one, while window visibility and app
 * foreground changes start or stop just the current view. On detach, the statistics from every
 * page are merged and sent as one click report and one browse report.
 */
package com.syvezo.advert;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syvezo.advert.model.AdvertBrowseInfo;
import com.syvezo.advert.model.AdvertClickInfo;
import com.syvezo.common.utils.AppLifecycleHelper;
import com.syvezo.common.views.PageIndicator;

/**
 * 广告Viewpager
 */
public class AdvertViewPager extends LinearLayout implements ViewPager.OnPageChangeListener, AppLifecycleHelper.VisibilityListener {

    public AdvertViewPager(Context context) {
        this(context, null);
    }

    public AdvertViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the layout into this view itself, so the pager and the indicator are found as
        // its children.
        inflater.inflate(R.layout.advert_pager_layout, this, true);
        viewPager = (ViewPager) findViewById(R.id.advert_pic_pager);
        viewPager.setOnPageChangeListener(this);
        pageIndicator = (PageIndicator) findViewById(R.id.advert_page_indicator);
    }

    /**
     * Until setAdapter is called, page, visibility and detach handling skip the advert views. The
     * indicator is sized from the adapter's count at this moment and does not follow later changes
     * to that count.
     */
    public void setAdapter(AdvertPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        pageIndicator.setup(adapter.getCount(), R.drawable.page_indicator_on, R.drawable.page_indicator_off);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // currentIndex still holds the previous page here because it is updated only after the
        // switch. For example, moving from page 0 to page 2 stops view 0 and then starts view 2.
        if (adapter != null) {
            // 停止上一页的广告视图
            AdvertView view = (AdvertView) adapter.getView(currentIndex);
            view.stopBrowse();

            pageIndicator.setCurrentIndex(position);

            // 启动当前页的广告视图
            view = (AdvertView) adapter.getView(position);
            view.startBrowse();
        }
        currentIndex = position;
    }

    public void setCurrentPage(int i) {
        viewPager.setCurrentItem(i);
    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public int getPageCount() {
        return adapter.getCount();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        AppLifecycleHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        AppLifecycleHelper.unregister(this);

        if (adapter == null) {
            return;
        }

        AdvertBrowseInfo browseInfo = new AdvertBrowseInfo();
        AdvertClickInfo clickInfo = new AdvertClickInfo();

        // Each view's lists are moved into the combined info and then cleared, so a later detach
        // does not report them twice.
        for (int i = 0; i < adapter.getCount(); i++) {
            AdvertView view = (AdvertView) adapter.getView(i);
            browseInfo.ads.addAll(view.browseInfo.ads);
            browseInfo.statTimes.addAll(view.browseInfo.statTimes);
            browseInfo.durations.addAll(view.browseInfo.durations);
            view.browseInfo.ads.clear();
            view.browseInfo.statTimes.clear();
            view.browseInfo.durations.clear();

            clickInfo.ads.addAll(view.clickInfo.ads);
            clickInfo.statTimes.addAll(view.clickInfo.statTimes);
            clickInfo.nums.addAll(view.clickInfo.nums);
            view.clickInfo.ads.clear();
            view.clickInfo.statTimes.clear();
            view.clickInfo.nums.clear();
        }

        // Nothing is sent when no page recorded any clicks or browsing.
        if (clickInfo.ads.size() > 0) {
            AdvertApi.reportClick(clickInfo, null);
        }

        if (browseInfo.ads.size() > 0) {
            AdvertApi.reportBrowse(browseInfo, null);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (adapter != null) {
            AdvertView view = (AdvertView) adapter.getView(currentIndex);

            if (visibility == VISIBLE) {
                view.startBrowse();
            } else {
                view.stopBrowse();
            }
        }
    }

    @Override
    public void onVisible() {
        if (adapter != null && getWindowVisibility() == VISIBLE) {
            AdvertView view = (AdvertView) adapter.getView(currentIndex);
            view.startBrowse();
        }
    }

    @Override
    public void onHidden() {
        if (adapter != null && getWindowVisibility() == VISIBLE) {
            AdvertView view = (AdvertView) adapter.getView(currentIndex);
            view.stopBrowse();
        }
    }

    private ViewPager viewPager;
    private PageIndicator pageIndicator;

    private int currentIndex;
    private AdvertPagerAdapter adapter;
}
