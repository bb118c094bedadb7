/*
 * An ImageView that shows one advert stretched to fill its parent and collects statistics about
 * it. bindAdvert either loads the advert image and attaches a click listener, or falls back to a
 * placeholder. AdvertClickListener appends entries to clickInfo. startBrowse and stopBrowse time
 * each viewing and append it to browseInfo.
 */
package com.syvezo.advert;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.c.a.b.b_2;
import com.syvezo.advert.model.AdvertBrowseInfo;
import com.syvezo.advert.model.AdvertClickInfo;
import com.syvezo.advert.model.AdvertInfo;

import java.util.Date;

public class AdvertView extends ImageView {

    protected int placeholderRes;
    protected AdvertInfo advert;

    protected AdvertBrowseInfo browseInfo = new AdvertBrowseInfo();
    protected AdvertClickInfo clickInfo = new AdvertClickInfo();

    protected long browseStartTime;
    protected boolean browsing = false;

    public AdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.FIT_XY);
    }

    public AdvertView(final Context context, int placeholderRes) {
        this(context, (AttributeSet) null);
        this.placeholderRes = placeholderRes;
    }

    public AdvertView(final Context context, int placeholderRes, AdvertInfo advert) {
        this(context, (AttributeSet) null);

        this.placeholderRes = placeholderRes;
        this.advert = advert;
        bindAdvert(context);
    }

    /**
     * With no advert, a placeholderRes of 0 hides the view with GONE; otherwise the placeholder
     * image is shown. The click listener is attached only when tarUrl is non-empty, so an advert
     * without a target ignores taps.
     */
    protected void bindAdvert(final Context context) {
        if (advert != null) {
            loadImage();
            if (!TextUtils.isEmpty(advert.tarUrl)) {
                //设置广告点击事件
                setOnClickListener(new AdvertClickListener(this, context));
            }
        } else {
            if (placeholderRes == 0) {
                setVisibility(GONE);
            } else {
                setImageResource(placeholderRes);
            }
        }
    }

    protected void loadImage() {
        //加载广告图片
        if (advert.fileUrl != null) {
            Log.d("advert image", advert.fileUrl);
            com.c.a.b.d imageLoader = com.c.a.b.d.a();
            // The options are built from placeholderRes and handed to imageLoader together with
            // the advert's fileUrl and this view.
            b_2 options = new b_2.a()
                    .a(placeholderRes)
                    .b()
                    .c()
                    .d();
            imageLoader.a(advert.fileUrl, this, options);
        }
    }

    /**
     * The browsing flag makes repeated calls harmless, because a second start keeps the first
     * start time.
     */
    protected void startBrowse() {
        //记录广告的一次浏览，广告化属性才记录
        if (advert != null && !browsing) {
            browsing = true;
            browseStartTime = new Date().getTime();
        }
    }

    /**
     * Appends one entry to each of the three aligned lists. Durations are in milliseconds, so a
     * start at 1000 and a stop at 4500 records 3500; without a prior start nothing is recorded.
     */
    protected void stopBrowse() {
        //保存本次浏览记录
        if (advert != null && browsing) {
            browsing = false;
            browseInfo.ads.add(advert.id);
            browseInfo.statTimes.add(browseStartTime);
            browseInfo.durations.add(new Date().getTime() - browseStartTime);
        }
    }
}
