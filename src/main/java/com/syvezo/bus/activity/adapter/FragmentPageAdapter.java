/*
 * Pages a list of fragments in a ViewPager and batches adds, re-attaches and detaches into one
 * FragmentTransaction. The transaction opens lazily in instantiateItem or destroyItem and is
 * committed in finishUpdate. Pages leaving the window are detached, not removed, and found again
 * by a tag built from the container id and position. setPrimaryItem turns on the menu and
 * user-visible hint only for the current page.
 */
package com.syvezo.bus.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentPageAdapter extends PagerAdapter {
	/**
	 * 标识
	 */
	private static final String TAG = "BusLineDetailPagerAdapter";

	/**
	 * 调试开关
	 */
	private static final boolean DEBUG = false;

	/**
	 * Fragment管理器
	 */
	private final FragmentManager fragmentManager;

	/**
	 * 当前会话
	 */
	private FragmentTransaction curTransaction = null;

	/**
	 * 当前的fragment
	 */
	private Fragment curPrimaryItem = null;

	/**
	 * fragment列表
	 */
	private ArrayList<Fragment> fragments;

	public FragmentPageAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public FragmentPageAdapter(FragmentManager fragmentManager,
			ArrayList<Fragment> fragments) {
		this(fragmentManager);
		this.fragments = fragments;
	}
	
	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
	}

	/**
	 * A fragment still held by the manager under this container and position tag is re-attached.
	 * Otherwise the list's fragment is added under that tag. Any page other than the current
	 * primary item starts with its menu and visible hint off.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.beginTransaction();
		}

		// Do we already have this fragment?
		// 查找Fragment，如果已有即任务复用
		final long itemId = getItemId(position);
		String name = makeFragmentName(container.getId(), itemId);
		Fragment fragment = fragmentManager.findFragmentByTag(name);
		if (fragment != null) {
			curTransaction.attach(fragment);
		} else {
			fragment = getFragment(position);
			curTransaction.add(container.getId(), fragment,
					makeFragmentName(container.getId(), itemId));
		}
		if (fragment != curPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}

		return fragment;
	}

	/**
	 * Detaching keeps the fragment in the manager, so a later instantiateItem for the same
	 * position finds it by tag.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.beginTransaction();
		}
		curTransaction.detach((Fragment) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != curPrimaryItem) {
			if (curPrimaryItem != null) {
				curPrimaryItem.setMenuVisibility(false);
				curPrimaryItem.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			curPrimaryItem = fragment;
		}
	}

	/**
	 * Commits while allowing state loss and runs pending transactions at once rather than later.
	 * Clearing the field makes the next change open a fresh transaction.
	 */
	@Override
	public void finishUpdate(ViewGroup container) {
		if (curTransaction != null) {
			curTransaction.commitAllowingStateLoss();
			curTransaction = null;
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public int getCount() {
		if (fragments == null) {
			return 0;
		}
		return fragments.size();
	}

	/**
	 * A null or empty list gives null; any other position is passed straight to the list, so an
	 * out-of-range index throws.
	 */
	public Fragment getFragment(int position) {
		if (fragments == null || fragments.size() == 0) {
			return null;
		}
		return fragments.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * Example: container id 5 and position 2 give the tag "android:switcher:5:2".
	 */
	private static String makeFragmentName(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}

}
