/*
 * Stand-in for the Baidu navigation SDK's guidance engine (com.baidu.navisdk.comapi.routeguide.BNRouteGuider):
 * keeps whether guidance runs, the demo speed and the user's map scale; it has no junction images.
 */
package com.baidu.navisdk.comapi.routeguide;

public class BNRouteGuider {
    private static BNRouteGuider instance;

    private boolean guiding;
    private int guidanceSpeed;
    private int userMapScale;

    public static synchronized BNRouteGuider getInstance() {
        if (instance == null) {
            instance = new BNRouteGuider();
        }
        return instance;
    }

    public void startRouteGuide() {
        guiding = true;
    }

    public void pauseRouteGuide() {
        guiding = false;
    }

    public void resumeRouteGuide() {
        guiding = true;
    }

    public void setGuidanceSpeed(int speed) {
        guidanceSpeed = speed;
    }

    public void setUserMapScale(int scale) {
        userMapScale = scale;
    }

    public byte[] getRasterExpandMapImage(String name, int type) {
        return null;
    }
}
