/*
 * Stands in for the Umeng share SDK's share content (com.umeng.socialize.bean.ShareContent).
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class ShareContent {
    private final String text;
    private final UMediaObject media;

    public ShareContent(String text, UMediaObject media) {
        this.text = text;
        this.media = media;
    }

    public String getText() {
        return text;
    }

    public UMediaObject getMedia() {
        return media;
    }
}
