/*
 * Stand-in for the Baidu navigation SDK's map event observer (com.baidu.navisdk.comapi.mapcontrol.BNMapObserver).
 */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNSubject;

public interface BNMapObserver {
    void update(BNSubject subject, int type, int event, Object arg);
}
