/*
 * Feeds a grid of brand icons. Each cell loads the brand's icon URL through the shared image
 * loader and uses the brand name as the content description. The brand list is held by reference
 * and replaced wholesale through updateList.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.BrandEx;
import com.ab.distrib.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class BrandGridViewAdapter extends android.widget.BaseAdapter{

	private Context context;
	private List<BrandEx> temps;
	private ImageLoader imageLoader;
	private DisplayImageOptions option;
	public BrandGridViewAdapter(Context context, List<BrandEx> temps) {
		super();
		this.context = context;
		this.temps = temps;
		this.imageLoader = ImageLoader.getInstance();
		// Options supplies the loading drawable and in-sample scale type that every cell's icon
		// load uses.
		this.option = Options.getListOptions(R.drawable.img_loading, ImageScaleType.IN_SAMPLE_INT);
	}
	/**
	 * 更新模板数据
	 * @param list
	 */
	public void updateList(List<BrandEx> list){
		this.temps = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return temps!=null?temps.size():0;
	}
	@Override
	public Object getItem(int position) {
		return temps!=null?temps.get(position):null;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so every call inflates a new cell.
		View view = View.inflate(context, R.layout.brand_item_img, null);
		ImageView ivImg = (ImageView)view.findViewById(R.id.iv_template_item_img);
		imageLoader.displayImage(temps.get(position).getBrandIco(), ivImg, option);
		// The cell shows only an image, so the brand name is attached as its content description.
		ivImg.setContentDescription(temps.get(position).getBrandName());
		return view;
	}

}
