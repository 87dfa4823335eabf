/*
 * Supplies ImageView pages from a list of image addresses, each loaded by the global ImageLoader.
 * With infinite loop on, the count is Integer.MAX_VALUE and positions wrap with modulo, so the
 * strip can scroll without end. The link and title lists passed to the constructor are not stored.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * ViewFlow 轮播图的适配器：按地址显示图片，可无限循环
 */
public class ImagePagerAdapter extends android.widget.BaseAdapter {

	private Context context;
	private List<String> imageIdList;
	/**
	 * False until setInfiniteLoop is called; that setter returns this so it can be chained after
	 * the constructor.
	 */
	private boolean isInfiniteLoop;

	/**
	 * linkUrlArray、urlTitlesList 为图片的链接和标题，这里不用
	 */
	public ImagePagerAdapter(Context context, List<String> imageIdList, List<String> linkUrlArray,
			List<String> urlTitlesList) {
		this.context = context;
		this.imageIdList = imageIdList;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
	}

	@Override
	public Object getItem(int position) {
		// Example: with 3 images, position 7 gives 7 % 3 = 1, the second image; in finite mode
		// positions are below the size, so the modulo leaves them unchanged.
		return imageIdList.get(position % imageIdList.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views come only from this method, so the cast to ImageView holds; scale type is
		// set only when a view is first created.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		ImageLoader.getInstance().displayImage((String) getItem(position), imageView);
		return imageView;
	}
}
