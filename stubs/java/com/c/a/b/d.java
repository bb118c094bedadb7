/*
 * Stands in for the obfuscated Universal Image Loader's ImageLoader (com.c.a.b.d): hands each call on to the
 * real com.nostra13.universalimageloader 1.9.5, initialising it with its default configuration the first time
 * it is used if nobody did. Web addresses go through the HTTP client's loopback mapping (com.b.a.a.Loopback).
 */
package com.c.a.b;

import android.widget.ImageView;

import com.b.a.a.Loopback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class d {

    private static final d INSTANCE = new d();

    /** getInstance */
    public static d a() {
        return INSTANCE;
    }

    /** displayImage */
    public void a(String uri, ImageView imageView, b_2 options) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
        }
        if (uri != null && uri.startsWith("http")) {
            uri = Loopback.map(uri);
        }
        loader.displayImage(uri, imageView, options.options);
    }
}
