/*
 * Stand-in for the Baidu navigation SDK's record of the destinations still ahead, kept to continue an
 * interrupted guidance (com.baidu.navisdk.ui.routeguide.model.ContinueNaviHistoryHelper): kept in memory.
 */
package com.baidu.navisdk.ui.routeguide.model;

import android.content.Context;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;

import java.util.ArrayList;
import java.util.List;

public class ContinueNaviHistoryHelper {
    private static ContinueNaviHistoryHelper instance;

    private final List<RoutePlanNode> histories = new ArrayList<RoutePlanNode>();

    public static synchronized ContinueNaviHistoryHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ContinueNaviHistoryHelper();
        }
        return instance;
    }

    public synchronized void clearAllHistories() {
        histories.clear();
    }

    public synchronized void addHistory(RoutePlanNode node) {
        histories.add(node);
    }
}
