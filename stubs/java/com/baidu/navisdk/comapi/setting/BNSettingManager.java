/*
 * Stand-in for the Baidu navigation SDK's settings (com.baidu.navisdk.comapi.setting.BNSettingManager): the
 * total remaining distance is shown (1).
 */
package com.baidu.navisdk.comapi.setting;

public class BNSettingManager {
    public static int getShowTotalRemainDist() {
        return 1;
    }
}
