/*
 * Holds the ordered Fragments shown by a tabbed pager. appendList adds pages at the end and
 * setFragments swaps in a copy of a new list; both notify the pager afterwards.
 */
package com.ab.distrib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 分页(标签)的 Fragment 适配器
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public NewsFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	/**
	 * 在末尾添加页面
	 */
	public void appendList(ArrayList<Fragment> list) {
		fragments.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 换成这组页面
	 */
	public void setFragments(ArrayList<Fragment> list) {
		// Copying means later changes to the caller's list do not alter the pages without a
		// notify.
		fragments = new ArrayList<Fragment>(list);
		notifyDataSetChanged();
	}
}
