/*
 * Stands in for the SlidingMenu library's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib), obfuscated member
 * names where the app uses them: attached to an activity it holds the activity's content with a left menu and a
 * right (secondary) menu over it, each as wide as the screen less the behind offset. Showing a menu makes it
 * visible; showing the content hides both. The touch mode, shadows and fade are looks it doesn't draw.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private View content;

    public SlidingMenu(Context context) {
        super(context);
        menu = new FrameLayout(context);
        secondaryMenu = new FrameLayout(context);
        menu.setVisibility(GONE);
        secondaryMenu.setVisibility(GONE);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    /** LEFT 0, RIGHT 1, LEFT_RIGHT 2: both menus can be set here whatever the mode. */
    public void setMode(int mode) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setSecondaryShadowDrawable(int resId) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setBehindOffsetRes(int resId) {
        int offset = getResources().getDimensionPixelSize(resId);
        ((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
        ((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = offset;
        requestLayout();
    }

    /** attachToActivity: slideStyle 1 (SLIDING_CONTENT) takes the activity's content view under the menus. */
    public void a(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        addView(content, 0);
        contentParent.addView(this);
    }

    public void setMenu(int layoutRes) {
        inflate(layoutRes, menu);
    }

    public void setSecondaryMenu(int layoutRes) {
        inflate(layoutRes, secondaryMenu);
    }

    /**
     * Inflates a menu layout. support-v4 r7's FragmentActivity builds the fragments of {@code <fragment>} tags
     * only in its three-argument onCreateView, which today's Activity no longer calls for them, so the inflater
     * asks the activity through that one.
     */
    private void inflate(int layoutRes, FrameLayout container) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext()).cloneInContext(getContext());
        if (getContext() instanceof Activity) {
            inflater.setFactory((Activity) getContext());
        }
        inflater.inflate(layoutRes, container, true);
    }

    /** showMenu */
    public void a(boolean animate) {
        secondaryMenu.setVisibility(GONE);
        menu.setVisibility(VISIBLE);
    }

    /** showSecondaryMenu */
    public void b(boolean animate) {
        menu.setVisibility(GONE);
        secondaryMenu.setVisibility(VISIBLE);
    }

    /** showContent */
    public void d() {
        menu.setVisibility(GONE);
        secondaryMenu.setVisibility(GONE);
    }

    /** isMenuShowing */
    public boolean f() {
        return menu.getVisibility() == VISIBLE || secondaryMenu.getVisibility() == VISIBLE;
    }
}
