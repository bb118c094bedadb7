/*
 * Stand-in for the Baidu navigation SDK's route-guide view message codes (com.baidu.navisdk.ui.routeguide.subview.SubViewMsg).
 */
package com.baidu.navisdk.ui.routeguide.subview;

public class SubViewMsg {
    public static final int RC_SUCCESS = 0;

    public static final int SET_LOCATION_MODE_MSG = 1;
    public static final int SET_MORE_MODE_MSG = 2;

    public static final int MSG_UI_QUIT = 1;
    public static final int MSG_SET_COMPASS_MODE = 2;
    public static final int MSG_SET_CARDIR_MODE = 3;
    public static final int MSG_ZOOM_LEVEL_CHANGE = 4;
    public static final int MSG_REQUEST_REFRESH_SPACESEARCH = 5;
    public static final int MSG_CHANGE_CTRLPANEL_VISIBLE = 6;

    public static final int ZOOM_ACTION_ZOOM_IN = 1;
    public static final int ZOOM_ACTION_ZOOM_OUT = 2;
}
