/*
 * Stands in for the Umeng share SDK's media interface (com.umeng.socialize.media.UMediaObject).
 */
package com.umeng.socialize.media;

public interface UMediaObject {

    /** whether the media is a web address rather than data */
    boolean isUrlMedia();
}
