/*
 * Stands in for the Umeng share SDK's shared entity (com.umeng.socialize.bean.SocialEntity): what is shared,
 * named by the service's descriptor.
 */
package com.umeng.socialize.bean;

public class SocialEntity {
    public final String descriptor;
    public final String entityKey;
    public String tag;
    private boolean sharing;

    public SocialEntity(String descriptor) {
        this.descriptor = descriptor;
        this.entityKey = descriptor;
    }

    public String getSource() {
        return null;
    }

    public boolean shouldNotifyListeners() {
        return true;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }
}
