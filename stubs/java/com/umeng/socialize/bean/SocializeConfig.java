/*
 * Stands in for the Umeng share SDK's configuration (com.umeng.socialize.bean.SocializeConfig): the share
 * listeners registered for the next share, the platform picked; no sign-in handler is ever set.
 */
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
    private static final SocializeConfig INSTANCE = new SocializeConfig();
    private static SharePlatform selectedPlatform;

    public final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
    private boolean synced;

    public static SocializeConfig getInstance() {
        return INSTANCE;
    }

    public static void setSelectedPlatform(SharePlatform platform) {
        selectedPlatform = platform;
    }

    public SsoHandler getSsoHandler(int requestCode) {
        return null;
    }

    public boolean isSyncUserCenter() {
        return false;
    }

    public void registerListener(SnsPostListener listener) {
        listeners.add(listener);
    }

    public void reset() {
        listeners.clear();
    }

    public void setSynced(Context context, boolean synced) {
        this.synced = synced;
    }
}
