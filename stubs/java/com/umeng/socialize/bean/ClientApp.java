/*
 * Stands in for the Umeng share SDK's client apps (com.umeng.socialize.bean.ClientApp): each names its app package.
 */
package com.umeng.socialize.bean;

public enum ClientApp {
    FACEBOOK("com.facebook.katana"), GOOGLE("com.google.android.apps.plus"), TWITTER("com.twitter.android");

    public final String packageName;

    ClientApp(String packageName) {
        this.packageName = packageName;
    }
}
