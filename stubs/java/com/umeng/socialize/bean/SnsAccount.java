/*
 * Stands in for the Umeng share SDK's account on a platform (com.umeng.socialize.bean.SnsAccount).
 */
package com.umeng.socialize.bean;

public class SnsAccount {
    private final String platform;
    private final String uid;

    public SnsAccount(String platform, String uid) {
        this.platform = platform;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getPlatform() {
        return platform;
    }
}
