/*
 * Horizontally scrolling row that shows every adapter item at once inside one LinearLayout child.
 * setAdapter swaps the data observer and calls fillViews. Any change or invalidation the adapter
 * reports rebuilds all item views from scratch.
 */
package com.meyki.distrib.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向排列适配器各项、可左右滑动的列表
 */
public class HorizontalListView extends HorizontalScrollView {

	private LinearLayout mContainer;
	private ListAdapter mAdapter;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContainer = new LinearLayout(context);
		addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unregistered first, so its later changes no longer rebuild this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		fillViews();
	}

	private void fillViews() {
		// Old views are cleared first, so a rebuild never duplicates items.
		mContainer.removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// No convertView is passed, so every rebuild asks the adapter for new views. Every
			// item is created with no recycling.
			mContainer.addView(mAdapter.getView(i, null, mContainer));
		}
	}
}
