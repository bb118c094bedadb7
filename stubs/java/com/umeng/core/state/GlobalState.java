/*
 * Stands in for the Umeng SDK's global state (com.umeng.core.state.GlobalState): the app configuration in use.
 */
package com.umeng.core.state;

import com.umeng.core.ContextConfig;

public class GlobalState {
    private static ContextConfig config;

    public static void set(ContextConfig contextConfig) {
        config = contextConfig;
    }
}
