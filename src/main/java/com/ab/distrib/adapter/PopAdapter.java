/*
 * Lists StoreHomeItem names in a popup using the platform simple_list_item_1 layout. That layout's
 * root is a TextView, so getView casts the row directly. updateList swaps the backing list and
 * refreshes.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.distrib.dataprovider.bean.StoreHomeItem;

import java.util.List;

/**
 * 弹出框中的店铺栏目列表，每行显示名称
 */
public class PopAdapter extends android.widget.BaseAdapter {

	private Context context;
	private List<StoreHomeItem> list;

	public PopAdapter(Context context, List<StoreHomeItem> list) {
		this.context = context;
		this.list = list;
	}

	public void updateList(List<StoreHomeItem> list) {
		// Stored by reference; later changes by the caller show on the next refresh.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with false gives the row the parent's layout params without
			// attaching it.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position).getName());
		return convertView;
	}
}
