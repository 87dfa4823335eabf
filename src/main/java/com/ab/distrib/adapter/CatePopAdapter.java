/*
 * Lists category names in a popup, one freshly inflated row per Category. A right-arrow indicator
 * is shown or hidden on every row at once by the isNext flag. The flag is read only in getView, so
 * a change shows up when the list is next redrawn, for example after updateList.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.Category;

import java.util.List;

public class CatePopAdapter extends android.widget.BaseAdapter {

	private Context context;
	private List<Category> list;
	/**
	 * When true every row shows the arrow; it cannot differ between rows.
	 */
	private boolean isNext;
	
	public boolean isNext() {
		return isNext;
	}

	/**
	 * Only stores the flag; it does not trigger a redraw by itself.
	 */
	public void setNext(boolean isNext) {
		this.isNext = isNext;
	}

	public CatePopAdapter(Context context, List<Category> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public void updateList(List<Category> list){
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list!=null?list.size():0;
	}

	@Override
	public Object getItem(int position) {
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Category category = list.get(position);
		// convertView is not reused; each row is inflated from the layout on every call.
		View view = View.inflate(context, R.layout.cate_pop_list_item, null);
		TextView tvContent = (TextView)view.findViewById(R.id.tv_pop_item_content);
		tvContent.setText(list.get(position).getCatName());
		ImageView ivToRight = (ImageView)view.findViewById(R.id.tv_pop_item_to_right);
		if(isNext){
			ivToRight.setVisibility(View.VISIBLE);
		}else {
			ivToRight.setVisibility(View.GONE);
		}
		return view;
	}

}
