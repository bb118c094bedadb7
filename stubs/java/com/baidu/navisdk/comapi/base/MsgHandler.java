/*
 * Stand-in for the Baidu navigation SDK's engine message handler (com.baidu.navisdk.comapi.base.MsgHandler): a
 * main-thread Handler that names, in careAbout, the engine message ids it observes.
 */
package com.baidu.navisdk.comapi.base;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public abstract class MsgHandler extends Handler {
    private final Set<Integer> observed = new HashSet<Integer>();

    public MsgHandler() {
        super(Looper.getMainLooper());
    }

    public abstract void careAbout();

    public void observe(int what) {
        observed.add(what);
    }
}
