/*
 * Stand-in for the Baidu navigation SDK's guidance state machine (com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM):
 * the state the views ask about, moved by the button events they send; other events keep the state.
 */
package com.baidu.navisdk.ui.routeguide.fsm;

import java.util.HashMap;
import java.util.Map;

public class RouteGuideFSM {
    private static RouteGuideFSM instance;
    private static final Map<String, String> NEXT = new HashMap<String, String>();

    static {
        NEXT.put("[3D车头向上]按钮点击", "Car3D");
        NEXT.put("[2D正北]按钮点击", "North2D");
        NEXT.put("[回车位]按钮点击", "Car3D");
        NEXT.put("[一键全览]按钮点击", "Fullview");
        NEXT.put("[放大缩小]按钮点击", "BrowseMap");
        NEXT.put("[返回]按钮点击", "Car3D");
    }

    private String state = "Car3D";

    public static synchronized RouteGuideFSM getInstance() {
        if (instance == null) {
            instance = new RouteGuideFSM();
        }
        return instance;
    }

    public String getCurrentState() {
        return state;
    }

    public void run(String event) {
        if (NEXT.containsKey(event)) {
            state = NEXT.get(event);
        }
    }
}
