/*
 * Stand-in for the Baidu navigation SDK's engine message bus (com.baidu.navisdk.vi.VMsg): handlers register the
 * message ids they care about, and leave when their view goes; the stand-in engine sends none.
 */
package com.baidu.navisdk.vi;

import com.baidu.navisdk.comapi.base.MsgHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VMsg {
    private static final List<MsgHandler> handlers = new CopyOnWriteArrayList<MsgHandler>();

    public static void registerMessageHandler(MsgHandler handler) {
        handler.careAbout();
        handlers.add(handler);
    }

    public static void unregisterMessageHandler(MsgHandler handler) {
        handlers.remove(handler);
    }
}
