/*
 * Drives a grid of picked goods pictures followed by one "add" cell, loading each picture URI
 * through the shared image loader. The images list is held by reference from the caller, and
 * localImgs keeps a separate copy in step with it. The constructor and updateList refill that
 * copy, and a row's close button removes the same index from both lists before redrawing. The add
 * cell disappears once the list holds max entries.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ab.distrib.R;
import com.ab.distrib.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AddGoodPicAdapter extends android.widget.BaseAdapter {
	private Context context;
	private LayoutInflater layout;
	private List<String> images;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Copy of the picture list, kept aligned index-for-index with images by every removal; it is
	 * public so other code can read the current set.
	 */
	public List<String> localImgs = new ArrayList<String>();
	private int max;
	private Handler handler;
	
	public AddGoodPicAdapter(Context context,List<String> images,int max){
		this.max = max;
		this.context=context;
		this.images=images;
		this.layout=LayoutInflater.from(context);
		this.imageLoader=ImageLoader.getInstance();
		this.options=Options.getListOptions();
		if (localImgs.size()!=0) {
			localImgs.clear();
		}
		for (String str : images) {
			localImgs.add(str);
		}
	}
	/**
	 * Swaps in a new list reference and rebuilds localImgs from it, so both lists hold the same
	 * entries again.
	 */
	public void updateList(List<String> images){
		this.images = images;
		notifyDataSetChanged();
		if (localImgs.size()!=0) {
			localImgs.clear();
		}
		if(localImgs.size() == 0){
		for (String str : images) {
			localImgs.add(str);
			}
		}
	}
	/**
	 * Example: with max 5, four pictures give 5 cells (4 pictures plus the add cell), and five
	 * pictures also give 5 cells with no add cell.
	 */
	@Override
	public int getCount() {
		// One extra cell for the "add picture" item until the maximum is reached
		return images!=null?(images.size() == max ? images.size():(images.size() + 1)):1;
	}

	@Override
	public Object getItem(int position) {
		return images!=null && position < images.size() ? images.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// The add cell is the slot just past the last picture and exists only while fewer than max
		// pictures are held; for example, 3 pictures with max 5 put it at position 3.
		if((images == null && position == 0) || (position == images.size() && images.size() != max)) {
			view = layout.inflate(R.layout.add_good_item_last, null, false);
		}else {
			view=layout.inflate(R.layout.add_good_item, null);
			ImageView goodImg=(ImageView)view.findViewById(R.id.iv_good_img);
			imageLoader.displayImage(images.get(position), goodImg, options);
			ImageView close = (ImageView)view.findViewById(R.id.iv_close);
			// Each close button captures its row index at bind time, so after a removal the later
			// rows rely on the redraw to get listeners with shifted indices.
			close.setOnClickListener(new BtnOnClickListener(position));
		}
		return view;
	}
	private class BtnOnClickListener implements View.OnClickListener{
		private int position;
		
		public BtnOnClickListener(int position){
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_close:
				// The same index is removed from both lists to keep the copy aligned; images is
				// the caller's list object, so the caller sees the removal as well.
				localImgs.remove(position);
				images.remove(position);
				AddGoodPicAdapter.this.notifyDataSetChanged();
				break;
			}
		}
		
	}
	
}
