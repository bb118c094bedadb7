/*
 * Plain holder for one home-page tile: a string key, Android resource ids for the title, icon and
 * background colour, and the GridItemView size type.
 */
package com.syvezo.activity;

class GridItem {

    String key;
    int titleRes;
    int iconRes;
    int backgroundRes;
    int gridType;

    public GridItem(String key, int title, int icon, int background, int gridType) {
        super();
        this.key = key;
        this.titleRes = title;
        this.iconRes = icon;
        this.backgroundRes = background;
        this.gridType = gridType;
    }

}
