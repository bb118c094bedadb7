/*
 * Stand-in for the Baidu navigation SDK's data models registry (com.baidu.navisdk.model.NaviDataEngine): the
 * route plan model and the place search model, by name.
 */
package com.baidu.navisdk.model;

import java.util.HashMap;
import java.util.Map;

public class NaviDataEngine {
    private static NaviDataEngine instance;

    private final Map<String, Object> models = new HashMap<String, Object>();

    private NaviDataEngine() {
        models.put("RoutePlanModel", new RoutePlanModel());
        models.put("PoiSearchModel", new PoiSearchModel());
    }

    public static synchronized NaviDataEngine getInstance() {
        if (instance == null) {
            instance = new NaviDataEngine();
        }
        return instance;
    }

    public Object getModel(String name) {
        return models.get(name);
    }
}
