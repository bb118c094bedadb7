/*
 * Stands in for the Umeng share SDK's media interface (com.umeng.socialize.media.UMediaObject).
 */
package com.umeng.socialize.media;

public interface UMediaObject {
}
