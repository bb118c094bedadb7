package com.syvezo.bus.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.l;
import android.support.v4.app.x;
import android.support.v4.view.p;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentPageAdapter extends p {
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
	private final l fragmentManager;

	/**
	 * 当前会话
	 */
	private x curTransaction = null;

	/**
	 * 当前的fragment
	 */
	private Fragment curPrimaryItem = null;

	/**
	 * fragment列表
	 */
	private ArrayList<Fragment> fragments;

	public FragmentPageAdapter(l fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public FragmentPageAdapter(l fragmentManager,
			ArrayList<Fragment> fragments) {
		this(fragmentManager);
		this.fragments = fragments;
	}
	
	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public Object a(ViewGroup container, int position) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.a();
		}

		// Do we already have this fragment?
		// 查找Fragment，如果已有即任务复用
		final long itemId = getItemId(position);
		String name = makeFragmentName(container.getId(), itemId);
		Fragment fragment = fragmentManager.a(name);
		if (fragment != null) {
			curTransaction.c(fragment);
		} else {
			fragment = getFragment(position);
			curTransaction.a(container.getId(), fragment,
					makeFragmentName(container.getId(), itemId));
		}
		if (fragment != curPrimaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}

		return fragment;
	}

	@Override
	public void a(ViewGroup container, int position,
			Object object) {
		if (curTransaction == null) {
			curTransaction = fragmentManager.a();
		}
		curTransaction.b((Fragment) object);
	}

	@Override
	public void b(ViewGroup container, int position,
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

	@Override
	public void b(ViewGroup container) {
		if (curTransaction != null) {
			curTransaction.i();
			curTransaction = null;
			fragmentManager.c();
		}
	}

	@Override
	public boolean a(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	@Override
	public int b() {
		if (fragments == null) {
			return 0;
		}
		return fragments.size();
	}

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
	public int a(Object object) {
		return super.a(object);
	}

	private static String makeFragmentName(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}

}
