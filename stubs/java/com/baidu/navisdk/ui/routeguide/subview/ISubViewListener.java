/*
 * Stand-in for the Baidu navigation SDK's route-guide view listener (com.baidu.navisdk.ui.routeguide.subview.ISubViewListener):
 * how the guidance views talk to the screen that holds them.
 */
package com.baidu.navisdk.ui.routeguide.subview;

public interface ISubViewListener {
    void onMessage(int what, Object arg);

    int onContainerAction(int action, int arg);

    void onExitDialogConfirm();

    void onExitDialogTimeOut();

    void onMenuSelectedRouteDetail();

    void onMenuSelectedRoutePlan();

    void onEnlargeRoadMapShowStart();

    void onEnlargeRoadMapHideStart();

    void onEnlargeRoadMapHideEnd();

    void onEnlargeRoadMapImgTouch();
}
