/*
 * Stands in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library) under its real
 * names, on the obfuscated base f: the OnRefreshListener interface and onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class PullToRefreshBase<T extends View> extends f<T> {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setOnRefreshListener(final OnRefreshListener<T> listener) {
        setOnRefreshListener(new e<T>() {
            @Override
            public void a(f<T> refreshView) {
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }

    public final void onRefreshComplete() {
        f();
    }
}
