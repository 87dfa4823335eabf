/*
 * Binds Brand items to list rows showing the brand name and logo. Rows are inflated once and then
 * reused through convertView. The logo is loaded asynchronously by the global ImageLoader that
 * StartApp configures.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.Brand;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 品牌列表：品牌图标和名称
 */
public class BrandAdapter extends android.widget.BaseAdapter {

	private Context context;
	private List<Brand> list;

	public BrandAdapter(Context context, List<Brand> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of an exception.
		return list != null ? list.size() : 0;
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
			convertView = View.inflate(context, R.layout.brand_list_item, null);
		}
		// Every call rebinds both the text and the image, so a recycled row never keeps the
		// previous brand's content.
		Brand brand = list.get(position);
		((TextView) convertView.findViewById(R.id.iv_brand_list_bname)).setText(brand.getName());
		ImageLoader.getInstance().displayImage(brand.getLogo(),
				(ImageView) convertView.findViewById(R.id.iv_brand_list_image));
		return convertView;
	}
}
