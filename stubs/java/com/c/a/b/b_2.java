/*
 * Stands in for the obfuscated Universal Image Loader's DisplayImageOptions (com.c.a.b.b_2) and its Builder
 * (b_2.a): wraps the real com.nostra13.universalimageloader 1.9.5 options.
 */
package com.c.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class b_2 {

    final DisplayImageOptions options;

    b_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {
        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        /** showImageOnLoading */
        public a a(int imageRes) {
            builder.showImageOnLoading(imageRes);
            return this;
        }

        /** cacheInMemory */
        public a b() {
            builder.cacheInMemory(true);
            return this;
        }

        /** cacheOnDisk */
        public a c() {
            builder.cacheOnDisk(true);
            return this;
        }

        /** build */
        public b_2 d() {
            return new b_2(builder.build());
        }
    }
}
