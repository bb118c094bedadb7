/*
 * Feeds a ViewPager a fixed number of AdvertView pages for one position. The adverts are queried
 * once in the constructor, limited to count. Each page index is paired with the advert at that
 * index and with resIds[index] as its placeholder. Views are built on demand and cached by index,
 * so a page that comes back reuses the same view.
 */
package com.syvezo.advert;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.syvezo.advert.model.AdvertInfo;

import java.util.List;

public class AdvertPagerAdapter extends PagerAdapter {

    private SparseArray<View> viewCache = new SparseArray<>();

    private Context context;

    private int count;

    private String position;
    private int[] resIds;

    private List<AdvertInfo> adverts;

    public AdvertPagerAdapter(Context context, String position, int count, int[] resIds) {
        this.context = context;
        this.position = position;
        this.count = count;
        this.resIds = resIds;

        // Fewer stored adverts than count is allowed: with count 3 and two stored adverts, page 2
        // gets a null advert and shows its placeholder or is hidden.
        this.adverts = AdvertApi.queryAdverts(position, count);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.getView(position);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewCache.get(position));
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity comparison is
        // enough.
        return view == object;
    }

    public View getView(int index) {
        View rtn;
        if (viewCache.indexOfKey(index) > -1) {
            rtn = viewCache.get(index);
        } else {
            AdvertInfo advert = index < this.adverts.size() ? this.adverts.get(index) : null;

            rtn = new AdvertView(context, this.resIds[index], advert);
            viewCache.put(index, rtn);
        }

        return rtn;
    }

}
