/*
 * Stands in for android-wheel's WheelView (kankan.wheel.widget), obfuscated member names where the app uses them:
 * shows the current item of its adapter between the previous and the next one; dragging up or down by a row
 * turns the wheel by one item (wrapping round when cyclic). Changing listeners hear each change of the current
 * item, scrolling listeners the start and end of each drag.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends LinearLayout {

    private WheelViewAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    private final int itemHeight;
    private float lastY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        showItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** An index outside the items wraps round on a cyclic wheel and is ignored on another. */
    public void setCurrentItem(int index, boolean animated) {
        int count = adapter == null ? 0 : adapter.b();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            showItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    /** addChangingListener */
    public void a(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /** addScrollingListener */
    public void a(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void showItems() {
        removeAllViews();
        int count = adapter == null ? 0 : adapter.b();
        for (int i = currentItem - 1; i <= currentItem + 1; i++) {
            int index = cyclic && count > 0 ? (i % count + count) % count : i;
            View item = index >= 0 && index < count ? adapter.getItem(index, null, this) : null;
            if (item == null) {
                item = new View(getContext());
            }
            if (i == currentItem) {
                item.setBackgroundColor(0x4033B5E5);
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.a(this);
            }
            return true;
        case MotionEvent.ACTION_MOVE:
            int rows = (int) ((lastY - event.getY()) / itemHeight);
            if (rows != 0) {
                lastY -= rows * itemHeight;
                int target = currentItem + rows;
                if (!cyclic && adapter != null) {
                    target = Math.max(0, Math.min(target, adapter.b() - 1));
                }
                setCurrentItem(target, false);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.b(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
