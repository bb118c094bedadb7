/*
 * Stands in for the Umeng share SDK's image (com.umeng.socialize.media.UMImage): an image resource to share.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

    public UMImage(Context context, int imageRes) {
    }

    /** the image's file; a resource image has none */
    public String getImagePath() {
        return null;
    }

    @Override
    public boolean isUrlMedia() {
        return false;
    }
}
