/*
 * Stands in for the Umeng share SDK's rich media (com.umeng.socialize.media.UMRichMedia): media held as bytes.
 */
package com.umeng.socialize.media;

public class UMRichMedia implements UMediaObject {
    private final byte[] data;

    public UMRichMedia(byte[] data) {
        this.data = data;
    }

    public byte[] toBytes() {
        return data;
    }

    @Override
    public boolean isUrlMedia() {
        return false;
    }
}
