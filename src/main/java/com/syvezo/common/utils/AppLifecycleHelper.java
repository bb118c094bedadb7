/*
 * Counts started activities minus stopped ones and turns the 0→1 and 1→0 transitions into
 * onVisible and onHidden calls to every registered listener.
 */
package com.syvezo.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用前后台切换监听: 由应用注册为Activity生命周期回调, 第一个界面可见时通知onVisible, 最后一个界面不可见时通知onHidden.
 */
public class AppLifecycleHelper implements Application.ActivityLifecycleCallbacks {

	/**
	 * 前后台切换监听器.
	 */
	public interface VisibilityListener {

		void onVisible();

		void onHidden();
	}

	/**
	 * Static, so listeners can register independently of the helper instance; copy-on-write
	 * iteration works on a snapshot, so a listener may unregister itself during a notification.
	 */
	private static final List<VisibilityListener> listeners = new CopyOnWriteArrayList<VisibilityListener>();

	private int startedCount;

	public static void register(VisibilityListener listener) {
		listeners.add(listener);
	}

	public static void unregister(VisibilityListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		// When one activity opens another, the new one starts before the old one stops, so the
		// count goes 1→2→1 and no hidden/visible pair fires.
		if (startedCount++ == 0) {
			for (VisibilityListener listener : listeners) {
				listener.onVisible();
			}
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		if (--startedCount == 0) {
			for (VisibilityListener listener : listeners) {
				listener.onHidden();
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
