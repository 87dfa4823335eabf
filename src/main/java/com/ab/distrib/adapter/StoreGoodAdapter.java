/*
 * Shows a list of Goo items as grid cells of the gv_good_item layout, each with an image, a name
 * and a price. getView inflates a new cell on each call without reading convertView, then fills it
 * from the item at that position using the shared ImageLoader and list display options.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.Goo;
import com.ab.distrib.utils.DecimalFormatUtil;
import com.ab.distrib.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreGoodAdapter extends android.widget.BaseAdapter {
	
	/**
	 * Goods list, held by reference; a null list yields a count of 0.
	 */
	private List<Goo> temps;

	private ImageLoader imageloader;
	private DisplayImageOptions option;
	private Context context;
	
	public StoreGoodAdapter(Context context, List<Goo> temps) {
		super();
		this.temps = temps;
		this.context = context;
		imageloader = ImageLoader.getInstance();
		option = Options.getListOptions();
		
	}

	@Override
	public int getCount() {
		return temps != null ? temps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return temps != null ? temps.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the item id, so ids shift whenever items are inserted or removed
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, R.layout.gv_good_item, null);
			ImageView ivImg = (ImageView) view.findViewById(R.id.iv_good_logo);
			TextView tvPrice = (TextView) view.findViewById(R.id.tv_good_price);
			TextView tvName = (TextView) view.findViewById(R.id.tv_good_name);
			imageloader.displayImage(temps.get(position).getImage(),
							ivImg, option);
			tvName.setText(temps.get(position).getName());
			// The price goes through DecimalFormatUtil.formatNumber2Decimal and is prefixed with
			// the ￥ sign.
			tvPrice.setText("￥" + DecimalFormatUtil.formatNumber2Decimal(temps.get(position).getPrice()));
		
		return view;
	}

	
	
}
