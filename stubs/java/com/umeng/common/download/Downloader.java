/*
 * Stands in for the Umeng SDK's file downloader (com.umeng.common.download.Downloader): fetches a web address into
 * a temporary file named after it.
 */
package com.umeng.common.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Downloader {

    public static String getLocalPath(String url) {
        return new File(System.getProperty("java.io.tmpdir"), "umeng_" + Integer.toHexString(url.hashCode()))
                .getPath();
    }

    public static void download(String url) {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(getLocalPath(url))) {
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            android.util.Log.w("Downloader", "download failed: " + url, e);
        }
    }
}
