/*
 * Stands in for Etsy's StaggeredGridView (com.etsy.android.grid): a plain two-column GridView, the cells in even
 * rows rather than staggered.
 */
package com.etsy.android.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class StaggeredGridView extends GridView {

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(2);
    }
}
