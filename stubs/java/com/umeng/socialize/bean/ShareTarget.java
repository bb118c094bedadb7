/*
 * Stands in for the Umeng share SDK's share target (com.umeng.socialize.bean.ShareTarget): platform key and the
 * user's id there.
 */
package com.umeng.socialize.bean;

public class ShareTarget {
    public final String platform;
    public final String usid;

    public ShareTarget(String platform, String usid) {
        this.platform = platform;
        this.usid = usid;
    }
}
