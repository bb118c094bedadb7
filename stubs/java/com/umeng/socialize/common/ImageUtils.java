/*
 * Stands in for the Umeng share SDK's image helper (com.umeng.socialize.common.ImageUtils): the format of image
 * bytes from their first bytes, null when unknown.
 */
package com.umeng.socialize.common;

public class ImageUtils {

    public static String getFormat(byte[] data) {
        if (data == null || data.length < 4) {
            return null;
        }
        if ((data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return "png";
        }
        if ((data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "jpeg";
        }
        if (data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return "gif";
        }
        return null;
    }
}
