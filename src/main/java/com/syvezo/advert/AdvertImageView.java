/*
 * Single advert image that shows the first advert AdvertApi returns for its key and tracks how
 * long it is browsed. Browsing starts and stops as its window visibility changes, and also as the
 * app's foreground state changes, which AppLifecycleHelper reports only while the view is
 * attached. On detach, the click and browse statistics collected in the base class are reported
 * and then cleared.
 */
package com.syvezo.advert;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.syvezo.advert.model.AdvertInfo;
import com.syvezo.common.utils.AppLifecycleHelper;

import java.util.List;

/**
 * 广告ImageView
 */
public class AdvertImageView extends AdvertView implements AppLifecycleHelper.VisibilityListener {
    protected String adKey;

    public AdvertImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute index 0 holds the advert key and index 1 the placeholder resource, which
        // defaults to 0 when unset. The typed array is recycled as soon as both are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdvertImageView);
        adKey = a.getString(0);
        placeholderRes = a.getResourceId(1, 0);
        a.recycle();

        loadAdvert();

        bindAdvert(context);
    }

    /**
     * AdvertImageView构造函数
     * 
     * @param context
     *            上下文
     * @param adKey
     *            广告key
     * @param placeholderRes
     *            广告占位图
     */
    public AdvertImageView(Context context, String adKey, int placeholderRes) {
        super(context, placeholderRes);
        this.adKey = adKey;

        loadAdvert();

        bindAdvert(context);
    }

    protected void loadAdvert() {
        List<AdvertInfo> adverts = AdvertApi.queryAdverts(adKey, 1L);
        // When no advert is returned for the key, the advert field is left unchanged.
        if (adverts.size() > 0) {
            advert = adverts.get(0);
        }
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

        // The lists are cleared after reporting, so a later detach does not send the same entries
        // again.
        if (clickInfo.ads.size() > 0) {
            AdvertApi.reportClick(clickInfo, null);
            clickInfo.ads.clear();
            clickInfo.statTimes.clear();
            clickInfo.nums.clear();
        }

        if (browseInfo.ads.size() > 0) {
            AdvertApi.reportBrowse(browseInfo, null);
            browseInfo.ads.clear();
            browseInfo.statTimes.clear();
            browseInfo.durations.clear();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startBrowse();
        } else {
            stopBrowse();
        }
    }

    @Override
    public void onVisible() {
        if (getWindowVisibility() == VISIBLE) {
            startBrowse();
        }
    }

    @Override
    public void onHidden() {
        // Browsing is stopped only while the window is visible, because when it is not,
        // onWindowVisibilityChanged has already stopped it.
        if (getWindowVisibility() == VISIBLE) {
            stopBrowse();
        }
    }
}
