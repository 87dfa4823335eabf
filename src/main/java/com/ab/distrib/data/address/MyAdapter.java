/*
 * Adapter for the province, city and district pickers; each item shows its region name in a
 * TextView built in code and reused when the recycled view is a TextView.
 */
package com.ab.distrib.data.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 省、市、区县下拉框的适配器，每项显示地区名
 */
public class MyAdapter extends BaseAdapter {

	private Context context;
	private List<MyListItem> list;

	public MyAdapter(Context context, List<MyListItem> list) {
		this.context = context;
		this.list = list;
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
		// The instanceof check also covers a null convertView.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// setPadding takes pixels, so the spacing varies with screen density.
		tv.setPadding(16, 16, 16, 16);
		tv.setText(list.get(position).getName());
		return tv;
	}
}
