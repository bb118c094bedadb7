/*
 * Stands in for the Umeng share SDK's share message (com.umeng.socialize.bean.UMShareMsg).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class UMShareMsg {
    public String text;
    public String wid;
    public Object location;
    private UMediaObject media;

    public UMediaObject getMedia() {
        return media;
    }

    public void setMedia(UMediaObject media) {
        this.media = media;
    }
}
