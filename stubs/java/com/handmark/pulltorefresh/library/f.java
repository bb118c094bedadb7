/*
 * Stands in for Android-PullToRefresh's base view under its obfuscated name (com.handmark.pulltorefresh.library.f,
 * PullToRefreshBase; listener f.e, OnRefreshListener): holds the refreshable view. Pulling it down from its top
 * further than the trigger distance and letting go starts a refresh and calls the refresh listener; a header label
 * tells the pull, release and refreshing states and the last-updated label.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import insigma.waybook.R;

public abstract class f<T extends View> extends LinearLayout {

    /** OnRefreshListener */
    public interface e<V extends View> {
        /** onRefresh */
        void a(f<V> refreshView);
    }

    private final T refreshableView;
    /** The pull indicator: a state label and the last-updated label. */
    protected final LinearLayout header;
    private final TextView stateText;
    private final TextView updatedText;
    private final int touchSlop;
    private final int triggerDistance;
    private boolean refreshing;
    private float startY;
    private e<T> refreshListener;

    public f(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        stateText = new TextView(context);
        updatedText = new TextView(context);
        header.addView(stateText);
        header.addView(updatedText);
        hideState();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its very top, so that a pull down means a refresh. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(e<T> listener) {
        refreshListener = listener;
    }

    /** isRefreshing */
    public final boolean d() {
        return refreshing;
    }

    /** setRefreshing: shows the refreshing state without calling the listener */
    public final void g() {
        refreshing = true;
        showState(R.string.pull_to_refresh_refreshing_label);
    }

    /** onRefreshComplete */
    public final void f() {
        refreshing = false;
        hideState();
    }

    public void setLastUpdatedLabel(CharSequence label) {
        updatedText.setText(label);
    }

    private void showState(int label) {
        stateText.setText(label);
        stateText.setVisibility(VISIBLE);
        updatedText.setVisibility(updatedText.length() > 0 ? VISIBLE : GONE);
    }

    /** Hides the labels, not the header itself: a list keeps room for a hidden header. */
    private void hideState() {
        stateText.setVisibility(GONE);
        updatedText.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return !refreshing && event.getY() - startY > touchSlop && isReadyForPull();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pulled = event.getY() - startY;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startY = event.getY();
            return !refreshing && isReadyForPull();
        case MotionEvent.ACTION_MOVE:
            showState(pulled > triggerDistance ? R.string.pull_to_refresh_release_label
                    : R.string.pull_to_refresh_pull_label);
            return true;
        case MotionEvent.ACTION_UP:
            if (pulled > triggerDistance) {
                g();
                if (refreshListener != null) {
                    refreshListener.a(this);
                }
            } else {
                hideState();
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            hideState();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
