/*
 * Stand-in for the Baidu map SDK 2.x popup click listener (com.baidu.mapapi.map.PopupClickListener); the
 * stand-in PopupOverlay calls it with index 0 when its popup view is clicked.
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {
    void onClickedPopup(int index);
}
