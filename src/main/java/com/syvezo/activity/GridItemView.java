/*
 * A home-page tile that inflates its own layout and takes its height from the width it is given.
 * setGridType chooses the arrangement: LARGE_TYPE stacks icon and text vertically with a large
 * icon cap, and SMALL_TYPE places them side by side with a small icon cap. onMeasure then forces
 * the height from the width. Any other grid type, including the initial 0, falls back to normal
 * LinearLayout measuring.
 */
package com.syvezo.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import insigma.waybook.R;

public class GridItemView extends LinearLayout {

    public static final int LARGE_TYPE = 1;
    public static final int SMALL_TYPE = 2;

    private int iconMargin;
    private int gridType;
    private int largeIconSize;
    private int smallIconSize;
    private LinearLayout panelContent;
    private ImageView iconView;

    public GridItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridItemView(final Context context) {
        this(context, null);
    }

    /**
     * Called from the constructor. Inflating with attachToRoot true makes the layout's views
     * children of this tile, so the findViewById lookups below search inside it.
     */
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_page_grid_item, this, true);
        panelContent = (LinearLayout) findViewById(R.id.panel_content);
        iconView = (ImageView) findViewById(R.id.icon);
        iconMargin = getResources().getDimensionPixelSize(R.dimen.home_page_grid_item_margin);
        largeIconSize = getResources().getDimensionPixelSize(R.dimen.home_page_grid_large_icon_size);
        smallIconSize = getResources().getDimensionPixelSize(R.dimen.home_page_grid_small_icon_size);
    }

    /**
     * An unknown type value is stored but leaves the child settings unchanged. requestLayout makes
     * onMeasure apply the new height rule.
     */
    public void setGridType(int gridType) {
        this.gridType = gridType;
        switch (this.gridType) {
        case LARGE_TYPE:
            panelContent.setOrientation(LinearLayout.VERTICAL);
            iconView.setMaxHeight(largeIconSize);
            iconView.setMaxWidth(largeIconSize);
            break;
        case SMALL_TYPE:
            panelContent.setOrientation(LinearLayout.HORIZONTAL);
            iconView.setMaxHeight(smallIconSize);
            iconView.setMaxWidth(smallIconSize);
            break;
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (gridType > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);

            // large items are square, small items are half as high as wide
            switch (gridType) {
            case LARGE_TYPE:
                height = width;
                break;
            case SMALL_TYPE:
                // Example: width 300 and margin 10 give (300 - 10) / 2 = 145, so two small heights
                // plus one margin add up to the width. Integer division drops any half pixel.
                height = (width - iconMargin) / 2;
                break;
            }
            setMeasuredDimension(width, height);
            // Children are measured at the forced height with EXACTLY, while the width spec passes
            // through unchanged.
            measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
